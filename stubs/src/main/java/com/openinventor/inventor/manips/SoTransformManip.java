// Stand-in for the toolkit's SoTransformManip: a transform that takes the place of another in a
// graph and gives it back; no dragger is drawn.
package com.openinventor.inventor.manips;

import com.openinventor.inventor.SoPath;
import com.openinventor.inventor.nodes.SoGroup;
import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.inventor.nodes.SoTransform;

public class SoTransformManip extends SoTransform
{
  // Puts this manip, with the values of the transform at the path's tail, in its place.
  public boolean replaceNode(SoPath p)
  {
    if ( !(p.regular.getTail() instanceof SoTransform) || p.regular.getLength() < 2 )
      return false;
    copy((SoTransform) p.regular.getTail(), this);
    return replace(p, this);
  }

  // Puts newOne, given this manip's values, in place of this manip at the path's tail.
  public boolean replaceManip(SoPath p, SoTransform newOne)
  {
    if ( p.regular.getTail() != this || p.regular.getLength() < 2 )
      return false;
    copy(this, newOne);
    return replace(p, newOne);
  }

  private static boolean replace(SoPath p, SoNode n)
  {
    ((SoGroup) p.regular.getNodeFromTail(1)).replaceChild(p.regular.getIndexFromTail(0), n);
    return true;
  }

  private static void copy(SoTransform from, SoTransform to)
  {
    to.translation.setValue(from.translation.getValue());
    to.rotation.setValue(from.rotation.getValue());
    to.scaleFactor.setValue(from.scaleFactor.getValue());
    to.center.setValue(from.center.getValue());
  }
}
