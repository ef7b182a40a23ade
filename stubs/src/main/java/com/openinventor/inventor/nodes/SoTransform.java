// Stand-in for the toolkit's SoTransform: a field holder, transforms nothing (nothing is drawn).
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.fields.SoSFRotation;
import com.openinventor.inventor.fields.SoSFVec3f;

public class SoTransform extends SoNode
{
  public final SoSFVec3f translation = new SoSFVec3f(this, 0, 0, 0);
  public final SoSFRotation rotation = new SoSFRotation(this);
  public final SoSFVec3f scaleFactor = new SoSFVec3f(this, 1, 1, 1);
  public final SoSFVec3f center = new SoSFVec3f(this, 0, 0, 0);
}
