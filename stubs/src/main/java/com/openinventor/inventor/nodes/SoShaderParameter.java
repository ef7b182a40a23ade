// Stand-in for the toolkit's shader parameter base: bound by name or by index.
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.fields.SoSFInt32;
import com.openinventor.inventor.fields.SoSFString;

public abstract class SoShaderParameter extends SoNode
{
  public final SoSFString name = new SoSFString(this, "");
  public final SoSFInt32 identifier = new SoSFInt32(this, 0);
}
