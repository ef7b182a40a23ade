// Stand-in for the toolkit's SoDepthOffset: a field holder, changes nothing (nothing is drawn).
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.fields.SoSFFloat;

public class SoDepthOffset extends SoNode
{
  public final SoSFFloat offset = new SoSFFloat(this, 0);
}
