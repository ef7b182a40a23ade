// Stand-in for the toolkit's SoJackDragger: its translation, rotation and scale fields.
package com.openinventor.inventor.draggers;

import com.openinventor.inventor.fields.SoSFRotation;
import com.openinventor.inventor.fields.SoSFVec3f;

public class SoJackDragger extends SoDragger
{
  public final SoSFVec3f translation = new SoSFVec3f(this, 0, 0, 0);
  public final SoSFRotation rotation = new SoSFRotation(this);
  public final SoSFVec3f scaleFactor = new SoSFVec3f(this, 1, 1, 1);
}
