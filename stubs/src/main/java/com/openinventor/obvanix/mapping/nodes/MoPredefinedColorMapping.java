// Stand-in for the toolkit's MoPredefinedColorMapping: fields only, no colours are computed.
package com.openinventor.obvanix.mapping.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoSFEnum;
import com.openinventor.inventor.fields.SoSFFloat;
import com.openinventor.inventor.nodes.SoNode;

public class MoPredefinedColorMapping extends SoNode
{
  /**
   * Only two maps here, unlike the toolkit's enum, which lists many more, GREY and TEMPERATURE
   * among them.
   */
  public enum PredefColorMapping implements IntegerValuedEnum
  {
    STANDARD, BLUE_WHITE_RED;

    @Override
    public int getValue() { return ordinal(); }
  }

  public final SoSFFloat minValue = new SoSFFloat(this, 0f);
  public final SoSFFloat maxValue = new SoSFFloat(this, 1f);
  public final SoSFEnum<PredefColorMapping> predefColorMap = new SoSFEnum<>(this, PredefColorMapping.class, PredefColorMapping.STANDARD);
}
