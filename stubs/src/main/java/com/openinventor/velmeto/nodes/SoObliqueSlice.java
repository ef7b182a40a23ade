// Stand-in for the toolkit's SoObliqueSlice: holds its plane; draws nothing.
package com.openinventor.velmeto.nodes;

import com.openinventor.inventor.SbPlane;
import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.fields.SoSFPlane;

public class SoObliqueSlice extends SoVolumeShape
{
  public final SoSFPlane plane = new SoSFPlane(this, new SbPlane(new SbVec3f(0, 0, 1), 0));
}
