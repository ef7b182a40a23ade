// Stand-in for the toolkit's SoSFVec3i32 field.
package com.openinventor.inventor.fields;

import com.openinventor.inventor.SbVec3i32;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoSFVec3i32 extends SoSField<SbVec3i32>
{
  public SoSFVec3i32(SoFieldContainer c, int x, int y, int z) { super(c, new SbVec3i32(x, y, z), in -> new SbVec3i32(in.readInt(), in.readInt(), in.readInt())); }

  public void setValue(int x, int y, int z) { setValue(new SbVec3i32(x, y, z)); }
}
