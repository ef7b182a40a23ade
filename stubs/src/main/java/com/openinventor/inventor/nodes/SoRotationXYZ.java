// Stand-in for the toolkit's SoRotationXYZ: a field holder, turns nothing (nothing is drawn).
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoSFEnum;
import com.openinventor.inventor.fields.SoSFFloat;

public class SoRotationXYZ extends SoNode
{
  public enum AxisType implements IntegerValuedEnum
  {
    X, Y, Z;

    @Override
    public int getValue() { return ordinal(); }
  }

  public final SoSFEnum<AxisType> axis = new SoSFEnum<>(this, AxisType.class, AxisType.X);
  public final SoSFFloat angle = new SoSFFloat(this, 0);
}
