// Stand-in for the toolkit's SoMFInt32 field.
package com.openinventor.inventor.fields;

import com.openinventor.inventor.misc.SoFieldContainer;

public class SoMFInt32 extends SoMField<Integer>
{
  public SoMFInt32(SoFieldContainer c) { super(c, 0, in -> in.readInt()); }
}
