// Stand-in for the toolkit's SoSFRotation field.
package com.openinventor.inventor.fields;

import com.openinventor.inventor.SbRotation;
import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoSFRotation extends SoSField<SbRotation>
{
  public SoSFRotation(SoFieldContainer c) { super(c, new SbRotation(), in -> new SbRotation(in.readVec3f(), in.readFloat())); }

  public void setValue(SbVec3f axis, float radians) { setValue(new SbRotation(axis, radians)); }

  // Axis and angle, as .iv text writes a rotation.
  @Override
  protected String format(SbRotation r)
  {
    float[] q = r.getValue();
    double s = Math.sqrt(1 - q[3] * q[3]);
    return s < 1e-6 ? "0 0 1 0" : (float) (q[0] / s) + " " + (float) (q[1] / s) + " " + (float) (q[2] / s) + " " + (float) (2 * Math.acos(q[3]));
  }
}
