// Stand-in for the toolkit's MoMaterial: fields only, nothing is drawn.
package com.openinventor.obvanix.mapping.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoSFColor;
import com.openinventor.inventor.fields.SoSFEnum;
import com.openinventor.inventor.fields.SoSFFloat;
import com.openinventor.inventor.nodes.SoNode;

public class MoMaterial extends SoNode
{
  public enum ColoringType implements IntegerValuedEnum
  {
    CONTOURING, COLOR;

    @Override
    public int getValue() { return ordinal(); }
  }

  /**
   * No faceColor or faceColoring field here, unlike the toolkit's MoMaterial, which has both.
   */
  public final SoSFFloat transparency = new SoSFFloat(this, 0f);
  public final SoSFColor lineColor = new SoSFColor(this, 0.8f, 0.8f, 0.8f);
  public final SoSFColor pointColor = new SoSFColor(this, 0.8f, 0.8f, 0.8f);
  public final SoSFEnum<ColoringType> lineColoring = new SoSFEnum<>(this, ColoringType.class, ColoringType.CONTOURING);
  public final SoSFEnum<ColoringType> pointColoring = new SoSFEnum<>(this, ColoringType.class, ColoringType.CONTOURING);
}
