// Stand-in for the toolkit's SoSFArray3D field: holds only the array's size, no values.
package com.openinventor.inventor.fields;

import com.openinventor.inventor.SbVec3i32;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoSFArray3D extends SoSField<SbVec3i32>
{
  public SoSFArray3D(SoFieldContainer c) { super(c, new SbVec3i32(0, 0, 0), in -> new SbVec3i32(in.readInt(), in.readInt(), in.readInt())); }

  public SbVec3i32 getSize() { return value; }
  public void setSize(SbVec3i32 size) { setValue(size); }
}
