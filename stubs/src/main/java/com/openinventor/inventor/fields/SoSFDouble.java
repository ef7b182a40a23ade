// Stand-in for the toolkit's SoSFDouble field.
package com.openinventor.inventor.fields;

import com.openinventor.inventor.misc.SoFieldContainer;

public class SoSFDouble extends SoSField<Double>
{
  public SoSFDouble(SoFieldContainer c, double def) { super(c, def, in -> Double.parseDouble(in.readToken())); }
}
