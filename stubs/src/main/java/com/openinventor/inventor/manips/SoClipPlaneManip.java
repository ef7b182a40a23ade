// Stand-in for the toolkit's SoClipPlaneManip: a clip plane with a jack dragger and its
// position; nothing is drawn.
package com.openinventor.inventor.manips;

import com.openinventor.inventor.draggers.SoDragger;
import com.openinventor.inventor.draggers.SoJackDragger;
import com.openinventor.inventor.fields.SoSFVec3f;
import com.openinventor.inventor.nodes.SoClipPlane;

public class SoClipPlaneManip extends SoClipPlane
{
  /**
   * Unlike the toolkit, never tracks the dragger.
   */
  public final SoSFVec3f draggerPosition = new SoSFVec3f(this, 0, 0, 0);
  private final SoJackDragger dragger = new SoJackDragger();

  public SoDragger getDragger() { return dragger; }
}
