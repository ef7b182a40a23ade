// Stand-in for the toolkit's SoLDMResourceParameters: holds the tile dimension; no tile is made.
package com.openinventor.ldm.nodes;

import com.openinventor.inventor.fields.SoSFVec3i32;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoLDMResourceParameters extends SoFieldContainer
{
  public final SoSFVec3i32 tileDimension = new SoSFVec3i32(this, 64, 64, 64);
}
