// Stand-in for the toolkit's SoLDMResourceParameters: holds the tile dimension, memory limits,
// loading rates and policy, and resolution thresholds; no tile is made or loaded.
package com.openinventor.ldm.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoSFEnum;
import com.openinventor.inventor.fields.SoSFInt32;
import com.openinventor.inventor.fields.SoSFVec3i32;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoLDMResourceParameters extends SoFieldContainer
{
  public enum LoadPolicies implements IntegerValuedEnum
  {
    NO_USER_INTERACTION(0), ALWAYS(1), NEVER(2);

    private final int value;
    LoadPolicies(int v) { value = v; }
    @Override
    public int getValue() { return value; }
  }

  public final SoSFVec3i32 tileDimension = new SoSFVec3i32(this, 64, 64, 64);
  public final SoSFInt32 maxMainMemory = new SoSFInt32(this, 256);
  public final SoSFInt32 maxTilesInMainMem = new SoSFInt32(this, 1024);
  public final SoSFInt32 maxTexMemory = new SoSFInt32(this, 128);
  public final SoSFInt32 maxTilesInTexMem = new SoSFInt32(this, 512);
  public final SoSFInt32 tex3LoadRate = new SoSFInt32(this, 1);
  public final SoSFInt32 max2DTextures = new SoSFInt32(this, 1024);
  public final SoSFInt32 tex2LoadRate = new SoSFInt32(this, 64);
  public final SoSFInt32 loadNotificationRate = new SoSFInt32(this, 50);
  public final SoSFEnum<LoadPolicies> loadPolicy = new SoSFEnum<>(this, LoadPolicies.class, LoadPolicies.NO_USER_INTERACTION);
  public final SoSFInt32 minResolutionThreshold = new SoSFInt32(this, 0);
  public final SoSFInt32 maxResolutionThreshold = new SoSFInt32(this, 0);
}
