// Stand-in for the toolkit's MoFaceDetailIjk: the cell and value of a picked face; there is no
// picking, so nothing makes one.
package com.openinventor.obvanix.mapping.details;

import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.details.SoDetail;

public abstract class MoFaceDetailIjk extends SoDetail
{
  public abstract long getCellIndexI();
  public abstract long getCellIndexJ();
  public abstract long getCellIndexK();
  public abstract double getValue(SbVec3f point);
}
