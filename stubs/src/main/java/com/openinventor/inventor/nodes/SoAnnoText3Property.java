// Stand-in for the toolkit's SoAnnoText3Property: a field holder, changes nothing.
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoSFEnum;

public class SoAnnoText3Property extends SoNode
{
  public enum RenderPrintTypes implements IntegerValuedEnum
  {
    RENDER3D_PRINT_VECTOR, RENDER3D_PRINT_RASTER, RENDER2D_PRINT_RASTER;

    @Override
    public int getValue() { return ordinal(); }
  }

  public enum FontSizeHints implements IntegerValuedEnum
  {
    ANNOTATION, FIT_TEXT_VECTOR;

    @Override
    public int getValue() { return ordinal(); }
  }

  public final SoSFEnum<RenderPrintTypes> renderPrintType = new SoSFEnum<>(this, RenderPrintTypes.class, RenderPrintTypes.RENDER3D_PRINT_VECTOR);
  public final SoSFEnum<FontSizeHints> fontSizeHint = new SoSFEnum<>(this, FontSizeHints.class, FontSizeHints.FIT_TEXT_VECTOR);
}
