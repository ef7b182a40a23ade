// Stand-in for the toolkit's SoGradientBackground: the two colours of a background gradient;
// draws nothing itself.
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.fields.SoSFColor;

public class SoGradientBackground extends SoNode
{
  public final SoSFColor color0 = new SoSFColor(this, 0.7f, 0.7f, 0.8f);
  public final SoSFColor color1 = new SoSFColor(this, 0, 0.1f, 0.3f);
}
