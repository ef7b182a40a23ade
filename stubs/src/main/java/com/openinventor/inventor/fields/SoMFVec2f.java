// Stand-in for the toolkit's SoMFVec2f field.
package com.openinventor.inventor.fields;

import java.util.Arrays;
import com.openinventor.inventor.SbVec2f;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoMFVec2f extends SoMField<SbVec2f>
{
  public SoMFVec2f(SoFieldContainer c) { super(c, new SbVec2f(), in -> new SbVec2f(in.readFloat(), in.readFloat())); }

  public void setValues(int start, SbVec2f[] vs) { setList(start, Arrays.asList(vs)); }
}
