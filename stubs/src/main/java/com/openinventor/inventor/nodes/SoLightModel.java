// Stand-in for the toolkit's SoLightModel: a field holder, changes nothing (nothing is drawn).
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoSFEnum;

public class SoLightModel extends SoNode
{
  public enum Models implements IntegerValuedEnum
  {
    BASE_COLOR, PHONG;

    @Override
    public int getValue() { return ordinal(); }
  }

  public final SoSFEnum<Models> model = new SoSFEnum<>(this, Models.class, Models.PHONG);
}
