// Stand-in for the toolkit's SoVolumeRender: holds its rendering settings; draws nothing.
package com.openinventor.velmeto.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoSFBool;
import com.openinventor.inventor.fields.SoSFEnum;
import com.openinventor.inventor.fields.SoSFInt32;

/**
 * Each enum holds only some of the toolkit's constants; LowResModes, for example, lacks
 * DECREASE_SLICES. Only the constants listed here can be set, and no setting changes rendering in
 * this stub.
 */
public class SoVolumeRender extends SoVolumeShape
{
  public enum NumSlicesControls implements IntegerValuedEnum
  {
    AUTOMATIC(0);

    private final int value;
    NumSlicesControls(int v) { value = v; }
    @Override
    public int getValue() { return value; }
  }

  public enum SamplingAlignments implements IntegerValuedEnum
  {
    BOUNDARY_ALIGNED(0);

    private final int value;
    SamplingAlignments(int v) { value = v; }
    @Override
    public int getValue() { return value; }
  }

  public enum LowResModes implements IntegerValuedEnum
  {
    DECREASE_NONE(1), DECREASE_SCREEN_RESOLUTION(4);

    private final int value;
    LowResModes(int v) { value = v; }
    @Override
    public int getValue() { return value; }
  }

  public final SoSFEnum<NumSlicesControls> numSlicesControl = new SoSFEnum<>(this, NumSlicesControls.class, NumSlicesControls.AUTOMATIC);
  public final SoSFEnum<SamplingAlignments> samplingAlignment = new SoSFEnum<>(this, SamplingAlignments.class, SamplingAlignments.BOUNDARY_ALIGNED);
  public final SoSFBool subdivideTile = new SoSFBool(this, false);
  public final SoSFEnum<Compositions> composition = new SoSFEnum<>(this, Compositions.class, Compositions.ALPHA_BLENDING);
  public final SoSFInt32 numSlices = new SoSFInt32(this, 0);
  public final SoSFBool viewAlignedSlices = new SoSFBool(this, false);
  public final SoSFBool lighting = new SoSFBool(this, false);
  public final SoSFEnum<LowResModes> lowResMode = new SoSFEnum<>(this, LowResModes.class, LowResModes.DECREASE_NONE);
  public final SoSFInt32 lowScreenResolutionScale = new SoSFInt32(this, 1);
}
