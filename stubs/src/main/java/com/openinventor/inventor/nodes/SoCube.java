// Stand-in for the toolkit's SoCube: a field holder, draws nothing.
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.fields.SoSFFloat;

public class SoCube extends SoNode
{
  public final SoSFFloat width = new SoSFFloat(this, 2);
  public final SoSFFloat height = new SoSFFloat(this, 2);
  public final SoSFFloat depth = new SoSFFloat(this, 2);
}
