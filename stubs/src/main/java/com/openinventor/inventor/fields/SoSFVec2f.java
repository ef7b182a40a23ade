// Stand-in for the toolkit's SoSFVec2f field.
package com.openinventor.inventor.fields;

import com.openinventor.inventor.SbVec2f;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoSFVec2f extends SoSField<SbVec2f>
{
  public SoSFVec2f(SoFieldContainer c, float x, float y) { super(c, new SbVec2f(x, y), in -> new SbVec2f(in.readFloat(), in.readFloat())); }

  public void setValue(float x, float y) { setValue(new SbVec2f(x, y)); }
}
