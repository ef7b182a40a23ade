// Stand-in for the toolkit's SbViewportRegion: a window size in pixels (the viewport fills it)
// and its pixels per inch.
package com.openinventor.inventor;

import java.awt.Dimension;

public class SbViewportRegion
{
  private SbVec2s size = new SbVec2s((short) 100, (short) 100);
  private float pixelsPerInch = 72;

  public SbViewportRegion() {}
  public SbViewportRegion(short width, short height) { setWindowSize(width, height); }
  public SbViewportRegion(Dimension d) { setWindowSize((short) d.width, (short) d.height); }

  public void setWindowSize(short width, short height) { size = new SbVec2s(width, height); }
  public void setWindowSize(SbVec2s s) { setWindowSize(s.getX(), s.getY()); }
  public SbVec2s getViewportSizePixels() { return size; }
  public void setPixelsPerInch(float ppi) { pixelsPerInch = ppi; }
  public float getPixelsPerInch() { return pixelsPerInch; }
}
