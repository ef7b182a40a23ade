// Stand-in for the toolkit's SbColor: an RGB triple with AWT conversions.
package com.openinventor.inventor;

public class SbColor extends SbVec3f
{
  public SbColor() {}
  public SbColor(float r, float g, float b) { super(r, g, b); }
  public SbColor(float[] rgb) { super(rgb); }
  public SbColor(SbVec3f o) { super(o); }
  public SbColor(java.awt.Color c) { setValue(c.getRGBColorComponents(null)); }

  public java.awt.Color toAWTColor() { return new java.awt.Color(clamp(v[0]), clamp(v[1]), clamp(v[2])); }

  private static float clamp(float f) { return Math.max(0, Math.min(1, f)); }
}
