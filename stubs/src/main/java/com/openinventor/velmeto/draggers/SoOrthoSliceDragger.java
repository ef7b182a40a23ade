// Stand-in for the toolkit's SoOrthoSliceDragger: keeps the slice path, volume dimension and extent
// and the drag callbacks; a drag does not move the slice.
package com.openinventor.velmeto.draggers;

import com.openinventor.inventor.SbBox3f;
import com.openinventor.inventor.draggers.SoDragger;
import com.openinventor.inventor.fields.SoSFBox3f;
import com.openinventor.inventor.fields.SoSFPath;
import com.openinventor.inventor.fields.SoSFVec3i32;

public class SoOrthoSliceDragger extends SoDragger
{
  public final SoSFPath orthoSlicePath = new SoSFPath(this);
  public final SoSFVec3i32 volumeDimension = new SoSFVec3i32(this, 0, 0, 0);
  public final SoSFBox3f volumeExtent = new SoSFBox3f(this, new SbBox3f(-1, -1, -1, 1, 1, 1));
}
