// Stand-in for the toolkit's SoClipPlane: a field holder, clips nothing (nothing is drawn).
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.SbPlane;
import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.fields.SoSFBool;
import com.openinventor.inventor.fields.SoSFPlane;

public class SoClipPlane extends SoNode
{
  public final SoSFPlane plane = new SoSFPlane(this, new SbPlane(new SbVec3f(1, 0, 0), 0));
  public final SoSFBool on = new SoSFBool(this, true);
}
