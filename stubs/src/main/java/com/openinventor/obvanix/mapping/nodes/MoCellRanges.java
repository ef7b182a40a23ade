// Stand-in for the toolkit's MoCellRanges: the min and max cell indices the extraction nodes below
// keep (fields only).
package com.openinventor.obvanix.mapping.nodes;

import com.openinventor.inventor.fields.SoMFInt64;

public class MoCellRanges extends MoProperty
{
  public final SoMFInt64 min = new SoMFInt64(this);
  public final SoMFInt64 max = new SoMFInt64(this);
}
