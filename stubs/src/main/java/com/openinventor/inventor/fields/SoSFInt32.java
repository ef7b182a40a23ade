// Stand-in for the toolkit's SoSFInt32 field.
package com.openinventor.inventor.fields;

import com.openinventor.inventor.misc.SoFieldContainer;

public class SoSFInt32 extends SoSField<Integer>
{
  public SoSFInt32(SoFieldContainer c, int def) { super(c, def, in -> in.readInt()); }
}
