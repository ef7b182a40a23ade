// Stand-in for the toolkit's SoSFBox3f field.
package com.openinventor.inventor.fields;

import com.openinventor.inventor.SbBox3f;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoSFBox3f extends SoSField<SbBox3f>
{
  public SoSFBox3f(SoFieldContainer c, SbBox3f def)
  {
    super(c, def, in -> new SbBox3f(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat()));
  }
}
