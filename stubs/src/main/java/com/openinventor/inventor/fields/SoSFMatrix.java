// Stand-in for the toolkit's SoSFMatrix field.
package com.openinventor.inventor.fields;

import com.openinventor.inventor.SbMatrix;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoSFMatrix extends SoSField<SbMatrix>
{
  public SoSFMatrix(SoFieldContainer c)
  {
    super(c, new SbMatrix(), in -> {
      float[] m = new float[16];
      for ( int i = 0; i < 16; i++ )
        m[i] = in.readFloat();
      SbMatrix r = new SbMatrix();
      r.setValue(m);
      return r;
    });
  }
}
