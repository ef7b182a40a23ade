// Stand-in for the toolkit's SoVolumeRender: holds its rendering settings; draws nothing.
package com.openinventor.velmeto.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoSFBool;
import com.openinventor.inventor.fields.SoSFEnum;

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

  public final SoSFEnum<NumSlicesControls> numSlicesControl = new SoSFEnum<>(this, NumSlicesControls.class, NumSlicesControls.AUTOMATIC);
  public final SoSFEnum<SamplingAlignments> samplingAlignment = new SoSFEnum<>(this, SamplingAlignments.class, SamplingAlignments.BOUNDARY_ALIGNED);
  public final SoSFBool subdivideTile = new SoSFBool(this, false);
}
