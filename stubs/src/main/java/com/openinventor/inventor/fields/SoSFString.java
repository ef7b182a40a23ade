// Stand-in for the toolkit's SoSFString field.
package com.openinventor.inventor.fields;

import com.openinventor.inventor.misc.SoFieldContainer;

public class SoSFString extends SoSField<String>
{
  public SoSFString(SoFieldContainer c, String def) { super(c, def, in -> in.readString()); }

  @Override
  protected String format(String v) { return SoMFString.quote(v); }
}
