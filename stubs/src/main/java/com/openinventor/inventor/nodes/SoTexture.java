// Stand-in for the toolkit's texture base: how a texture combines with the shading; nothing is
// drawn.
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoSFEnum;

public abstract class SoTexture extends SoNode
{
  public enum Models implements IntegerValuedEnum
  {
    MODULATE, DECAL;

    @Override
    public int getValue() { return ordinal(); }
  }

  public final SoSFEnum<Models> model = new SoSFEnum<>(this, Models.class, Models.MODULATE);
}
