// Stand-in for the toolkit's SoSFBox3i32 field.
package com.openinventor.inventor.fields;

import com.openinventor.inventor.SbBox3i32;
import com.openinventor.inventor.SbVec3i32;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoSFBox3i32 extends SoSField<SbBox3i32>
{
  public SoSFBox3i32(SoFieldContainer c)
  {
    super(c, new SbBox3i32(), in -> new SbBox3i32(new SbVec3i32(in.readInt(), in.readInt(), in.readInt()), new SbVec3i32(in.readInt(), in.readInt(), in.readInt())));
  }

  public void setValue(SbVec3i32 min, SbVec3i32 max) { setValue(new SbBox3i32(min, max)); }
  public void setValue(int xmin, int ymin, int zmin, int xmax, int ymax, int zmax)
  {
    setValue(new SbVec3i32(xmin, ymin, zmin), new SbVec3i32(xmax, ymax, zmax));
  }
}
