// Stand-in for the toolkit's SoInteractiveComplexity: a field holder; the settings are kept and
// never applied (no interaction is tracked).
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.fields.SoMFString;
import com.openinventor.inventor.fields.SoSFFloat;

public class SoInteractiveComplexity extends SoNode
{
  public final SoMFString fieldSettings = new SoMFString(this);
  public final SoSFFloat refinementDelay = new SoSFFloat(this, 0.5f);
}
