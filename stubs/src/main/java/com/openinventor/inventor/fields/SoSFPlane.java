// Stand-in for the toolkit's SoSFPlane field.
package com.openinventor.inventor.fields;

import com.openinventor.inventor.SbPlane;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoSFPlane extends SoSField<SbPlane>
{
  public SoSFPlane(SoFieldContainer c, SbPlane def) { super(c, def, in -> new SbPlane(in.readVec3f(), in.readFloat())); }
}
