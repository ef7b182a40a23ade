// Stand-in for the toolkit's SoPickedPoint: there is no picking, so none is ever made; only the
// members callers read.
package com.openinventor.inventor;

import com.openinventor.inventor.details.SoDetail;

public abstract class SoPickedPoint
{
  public abstract SoDetail getDetail();
  public abstract SbVec3f getPoint();
}
