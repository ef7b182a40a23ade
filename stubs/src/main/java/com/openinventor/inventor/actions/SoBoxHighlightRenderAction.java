// Stand-in for the toolkit's SoBoxHighlightRenderAction: a render traversal that would draw
// boxes around the selected objects; draws nothing.
package com.openinventor.inventor.actions;

import com.openinventor.inventor.SbViewportRegion;

public class SoBoxHighlightRenderAction extends SoGLRenderAction
{
  public SoBoxHighlightRenderAction() { super(new SbViewportRegion()); }
}
