// Stand-in for the toolkit's SoText3: a field holder, draws nothing.
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.fields.SoMFString;

public class SoText3 extends SoNode
{
  public final SoMFString string = new SoMFString(this);
}
