// Stand-in for the toolkit's SoGLRenderAction: visits the graph in order and draws nothing;
// SoCallback nodes run their callbacks on the way.
package com.openinventor.inventor.actions;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.SbViewportRegion;

public class SoGLRenderAction extends SoAction
{
  public enum TransparencyTypes implements IntegerValuedEnum
  {
    NO_SORT, BLEND, DELAYED_BLEND, DELAYED_ADD;

    @Override
    public int getValue() { return ordinal(); }
  }

  private SbViewportRegion viewportRegion;
  private TransparencyTypes transparencyType = TransparencyTypes.NO_SORT;

  public SoGLRenderAction(SbViewportRegion region) { viewportRegion = region; }

  public void setViewportRegion(SbViewportRegion region) { viewportRegion = region; }
  public TransparencyTypes getTransparencyType() { return transparencyType; }
  public void setTransparencyType(TransparencyTypes type) { transparencyType = type; }
}
