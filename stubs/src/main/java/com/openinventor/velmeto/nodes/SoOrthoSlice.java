// Stand-in for the toolkit's SoOrthoSlice: holds the axis and slice index; draws nothing.
package com.openinventor.velmeto.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoSFEnum;
import com.openinventor.inventor.fields.SoSFInt32;

public class SoOrthoSlice extends SoVolumeShape
{
  public enum AxisType implements IntegerValuedEnum
  {
    X(0), Y(1), Z(2);

    private final int value;
    AxisType(int v) { value = v; }
    @Override
    public int getValue() { return value; }
  }

  public final SoSFInt32 sliceNumber = new SoSFInt32(this, 0);
  public final SoSFEnum<AxisType> axis = new SoSFEnum<>(this, AxisType.class, AxisType.Z);
}
