// Stand-in for the toolkit's SoFont: a field holder, changes nothing (nothing is drawn).
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.fields.SoSFFloat;

public class SoFont extends SoNode
{
  public final SoSFFloat size = new SoSFFloat(this, 10);
}
