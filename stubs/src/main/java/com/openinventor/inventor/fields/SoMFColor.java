// Stand-in for the toolkit's SoMFColor field.
package com.openinventor.inventor.fields;

import com.openinventor.inventor.SbColor;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoMFColor extends SoMField<SbColor>
{
  public SoMFColor(SoFieldContainer c, float r, float g, float b) { super(c, new SbColor(), in -> new SbColor(in.readVec3f())); values.add(new SbColor(r, g, b)); }

  public void setValue(float r, float g, float b) { setValue(new SbColor(r, g, b)); }
  public void setValue(float[] rgb) { setValue(new SbColor(rgb)); }
}
