// Stand-in for the toolkit's SoSFShort field.
package com.openinventor.inventor.fields;

import com.openinventor.inventor.misc.SoFieldContainer;

public class SoSFShort extends SoSField<Short>
{
  public SoSFShort(SoFieldContainer c, short def) { super(c, def, in -> Short.decode(in.readToken())); }
}
