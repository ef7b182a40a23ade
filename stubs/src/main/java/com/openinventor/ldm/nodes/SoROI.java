// Stand-in for the toolkit's SoROI: holds the box and sub-volume (in voxels), flags and relative
// mode; clips nothing.
package com.openinventor.ldm.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoSFBool;
import com.openinventor.inventor.fields.SoSFBox3i32;
import com.openinventor.inventor.fields.SoSFEnum;
import com.openinventor.inventor.nodes.SoNode;

public class SoROI extends SoNode
{
  public enum FlagsType implements IntegerValuedEnum
  {
    SUB_VOLUME(1), EXCLUSION_BOX(2), CROSS(4), CROSS_INVERT(8), FENCE(16);

    private final int value;
    FlagsType(int v) { value = v; }
    @Override
    public int getValue() { return value; }
  }

  public final SoSFBox3i32 box = new SoSFBox3i32(this);
  public final SoSFBox3i32 subVolume = new SoSFBox3i32(this);
  public final SoSFEnum<FlagsType> flags = new SoSFEnum<>(this, FlagsType.class, FlagsType.SUB_VOLUME);
  public final SoSFBool relative = new SoSFBool(this, false);
}
