// Stand-in for the toolkit's SoSFVec3f field.
package com.openinventor.inventor.fields;

import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoSFVec3f extends SoSField<SbVec3f>
{
  public SoSFVec3f(SoFieldContainer c, float x, float y, float z) { super(c, new SbVec3f(x, y, z), in -> in.readVec3f()); }

  @Override
  public SbVec3f getValue() { return new SbVec3f(value); }
  @Override
  public void setValue(SbVec3f v) { super.setValue(new SbVec3f(v)); }
  public void setValue(float x, float y, float z) { super.setValue(new SbVec3f(x, y, z)); }
}
