// Stand-in for the toolkit's MoMeshPlaneSlice: its plane; extracts nothing (see
// MoMeshRepresentation).
package com.openinventor.obvanix.mapping.nodes;

import com.openinventor.inventor.SbPlane;
import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.fields.SoSFPlane;

public class MoMeshPlaneSlice extends MoMeshRepresentation
{
  public final SoSFPlane plane = new SoSFPlane(this, new SbPlane(new SbVec3f(0, 0, 1), 0));
}
