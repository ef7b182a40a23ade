// Stand-in for the toolkit's SoPerspectiveCamera: a field holder.
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.fields.SoSFFloat;

public class SoPerspectiveCamera extends SoCamera
{
  public final SoSFFloat heightAngle = new SoSFFloat(this, (float) Math.PI / 4);
}
