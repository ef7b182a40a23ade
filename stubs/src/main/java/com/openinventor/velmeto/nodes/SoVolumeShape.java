// Stand-in for the toolkit's SoVolumeShape: the base of volume shapes, holding the interpolation; draws nothing.
package com.openinventor.velmeto.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoSFEnum;
import com.openinventor.inventor.nodes.SoNode;

/**
 * Unlike the toolkit, Interpolations here lacks TRILINEAR and Compositions lacks MIN_INTENSITY, so
 * neither can be chosen.
 */
public class SoVolumeShape extends SoNode
{
  public enum Interpolations implements IntegerValuedEnum
  {
    NEAREST(0), LINEAR(1), CUBIC(2), MULTISAMPLE_12(3);

    private final int value;
    Interpolations(int v) { value = v; }
    @Override
    public int getValue() { return value; }
  }

  public enum Compositions implements IntegerValuedEnum
  {
    ALPHA_BLENDING(0), MAX_INTENSITY(1), SUM_INTENSITY(2);

    private final int value;
    Compositions(int v) { value = v; }
    @Override
    public int getValue() { return value; }
  }

  public final SoSFEnum<Interpolations> interpolation = new SoSFEnum<>(this, Interpolations.class, Interpolations.LINEAR);
}
