// Stand-in for the toolkit's SoROIManip: an SoROI with a tab box dragger that takes the place of an
// SoROI in the graph and gives it back with its values; nothing is drawn or dragged.
package com.openinventor.ldm.manips;

import com.openinventor.inventor.SoPath;
import com.openinventor.inventor.draggers.SoTabBoxDragger;
import com.openinventor.inventor.fields.SoSFBool;
import com.openinventor.inventor.nodes.SoGroup;
import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.ldm.nodes.SoROI;

public class SoROIManip extends SoROI
{
  public final SoSFBool constrained = new SoSFBool(this, true);
  public final SoSFBool boxOn = new SoSFBool(this, true);
  private final SoTabBoxDragger dragger = new SoTabBoxDragger();

  public SoTabBoxDragger getDragger() { return dragger; }

  // Takes the values of the ROI at the tail of path and its place.
  public boolean replaceNode(SoPath path)
  {
    // The tail is cast to SoROI with no check here, unlike the toolkit's replaceNode, which
    // returns false when the tail is not an SoROI.
    SoNode roi = path.regular.getTail();
    if ( roi == this )
      return true;
    copy((SoROI) roi, this);
    ((SoGroup) path.regular.getNodeFromTail(1)).replaceChild(path.regular.getIndexFromTail(0), this);
    return true;
  }

  // Gives roi this manip's values and its place at the tail of path.
  public boolean replaceManip(SoPath path, SoROI roi)
  {
    copy(this, roi);
    ((SoGroup) path.regular.getNodeFromTail(1)).replaceChild(path.regular.getIndexFromTail(0), roi);
    return true;
  }

  private static void copy(SoROI from, SoROI to)
  {
    to.box.setValue(from.box.getValue());
    to.subVolume.setValue(from.subVolume.getValue());
    to.flags.setValue(from.flags.getValue());
    to.relative.setValue(from.relative.getValue());
  }
}
