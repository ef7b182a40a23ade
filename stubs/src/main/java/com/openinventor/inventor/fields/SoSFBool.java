// Stand-in for the toolkit's SoSFBool field.
package com.openinventor.inventor.fields;

import com.openinventor.inventor.misc.SoFieldContainer;

public class SoSFBool extends SoSField<Boolean>
{
  public SoSFBool(SoFieldContainer c, boolean def) { super(c, def, in -> in.readBool()); }

  @Override
  protected String format(Boolean v) { return v ? "TRUE" : "FALSE"; }
}
