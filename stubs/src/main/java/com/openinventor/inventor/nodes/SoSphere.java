// Stand-in for the toolkit's SoSphere: a field holder, draws nothing.
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.fields.SoSFFloat;

public class SoSphere extends SoNode
{
  public final SoSFFloat radius = new SoSFFloat(this, 1);
}
