// Stand-in for the toolkit's SoMFVec3f field.
package com.openinventor.inventor.fields;

import java.util.Arrays;
import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoMFVec3f extends SoMField<SbVec3f>
{
  public SoMFVec3f(SoFieldContainer c) { super(c, new SbVec3f(), in -> in.readVec3f()); }

  public void setValues(int start, SbVec3f[] vs) { setList(start, Arrays.asList(vs)); }
}
