// Stand-in for the toolkit's SoSFFloat field.
package com.openinventor.inventor.fields;

import com.openinventor.inventor.misc.SoFieldContainer;

public class SoSFFloat extends SoSField<Float>
{
  public SoSFFloat(SoFieldContainer c, float def) { super(c, def, in -> in.readFloat()); }

  public void setValue(float v) { setValue(Float.valueOf(v)); }
}
