// Stand-in for the toolkit's SoDirectionalLight: a field holder; nothing is lit.
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.fields.SoSFBool;

public class SoDirectionalLight extends SoNode
{
  public final SoSFBool on = new SoSFBool(this, true);
}
