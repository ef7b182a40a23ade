// Stand-in for the toolkit's SoRotation: a field holder, turns nothing (nothing is drawn).
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.fields.SoSFRotation;

public class SoRotation extends SoNode
{
  public final SoSFRotation rotation = new SoSFRotation(this);
}
