// Stand-in for the toolkit's SoTranslation: a field holder, moves nothing (nothing is drawn).
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.fields.SoSFVec3f;

public class SoTranslation extends SoNode
{
  public final SoSFVec3f translation = new SoSFVec3f(this, 0, 0, 0);
}
