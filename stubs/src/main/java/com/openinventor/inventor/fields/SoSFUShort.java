// Stand-in for the toolkit's SoSFUShort field: 16 bits kept in a short.
package com.openinventor.inventor.fields;

import com.openinventor.inventor.misc.SoFieldContainer;

public class SoSFUShort extends SoSField<Short>
{
  public SoSFUShort(SoFieldContainer c, int def) { super(c, (short) def, in -> (short) in.readInt()); }

  @Override
  protected String format(Short v) { return "0x" + Integer.toHexString(v & 0xffff); }
}
