// Stand-in for the toolkit's SoDirectionalLight: a field holder; nothing is lit.
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.fields.SoSFBool;
import com.openinventor.inventor.fields.SoSFFloat;
import com.openinventor.inventor.fields.SoSFVec3f;

public class SoDirectionalLight extends SoNode
{
  public final SoSFBool on = new SoSFBool(this, true);
  public final SoSFFloat intensity = new SoSFFloat(this, 1);
  public final SoSFVec3f direction = new SoSFVec3f(this, 0, 0, -1);
}
