// Stand-in for the toolkit's SoShaderParameter1f: one float parameter.
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.fields.SoSFFloat;

public class SoShaderParameter1f extends SoShaderParameter
{
  public final SoSFFloat value = new SoSFFloat(this, 0);
}
