// Stand-in for the toolkit's SoSFColor field.
package com.openinventor.inventor.fields;

import com.openinventor.inventor.SbColor;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoSFColor extends SoSField<SbColor>
{
  public SoSFColor(SoFieldContainer c, float r, float g, float b) { super(c, new SbColor(r, g, b), in -> new SbColor(in.readVec3f())); }

  @Override
  public SbColor getValue() { return new SbColor(value); }
  @Override
  public void setValue(SbColor v) { super.setValue(new SbColor(v)); }
  public void setValue(float r, float g, float b) { super.setValue(new SbColor(r, g, b)); }
}
