// Stand-in for the toolkit's SbRotation: a unit quaternion (x, y, z, w) with real rotation math.
package com.openinventor.inventor;

public class SbRotation
{
  private float[] q = { 0, 0, 0, 1 };

  public SbRotation() {}
  public SbRotation(SbVec3f axis, float radians) { setValue(axis, radians); }
  public SbRotation(float x, float y, float z, float w) { setValue(x, y, z, w); }
  // The shortest rotation turning direction from onto direction to.
  public SbRotation(SbVec3f from, SbVec3f to)
  {
    SbVec3f f = new SbVec3f(from), t = new SbVec3f(to);
    f.normalize();
    t.normalize();
    SbVec3f axis = f.cross(t);
    float d = f.dot(t);
    if ( axis.length() > 1e-6f || d > 0 )
      setValue(axis.getX(), axis.getY(), axis.getZ(), 1 + d);
    else
    {
      axis = f.cross(Math.abs(f.getX()) < 0.9f ? new SbVec3f(1, 0, 0) : new SbVec3f(0, 1, 0));
      setValue(axis, (float) Math.PI);
    }
  }

  public float[] getValue() { return q.clone(); }
  public void setValue(float x, float y, float z, float w)
  {
    float n = (float) Math.sqrt(x * x + y * y + z * z + w * w);
    q = n > 0 ? new float[] { x / n, y / n, z / n, w / n } : new float[] { 0, 0, 0, 1 };
  }
  public void setValue(SbVec3f axis, float radians)
  {
    SbVec3f a = new SbVec3f(axis);
    a.normalize();
    float s = (float) Math.sin(radians / 2);
    setValue(a.getX() * s, a.getY() * s, a.getZ() * s, (float) Math.cos(radians / 2));
  }
  public void setValue(SbRotation r) { q = r.q.clone(); }

  // The rotation this one then r.
  public SbRotation times(SbRotation r)
  {
    float[] a = r.q, b = q;
    return new SbRotation(a[3] * b[0] + a[0] * b[3] + a[1] * b[2] - a[2] * b[1],
                          a[3] * b[1] - a[0] * b[2] + a[1] * b[3] + a[2] * b[0],
                          a[3] * b[2] + a[0] * b[1] - a[1] * b[0] + a[2] * b[3],
                          a[3] * b[3] - a[0] * b[0] - a[1] * b[1] - a[2] * b[2]);
  }
  public SbRotation multiply(SbRotation r) { setValue(times(r)); return this; }
  public SbVec3f multVec(SbVec3f v)
  {
    SbVec3f u = new SbVec3f(q[0], q[1], q[2]);
    SbVec3f t = u.cross(v).times(2);
    return v.plus(t.times(q[3])).plus(u.cross(t));
  }

  @Override
  public boolean equals(Object o) { return o instanceof SbRotation && java.util.Arrays.equals(q, ((SbRotation) o).q); }
  @Override
  public int hashCode() { return java.util.Arrays.hashCode(q); }
  @Override
  public String toString() { return q[0] + " " + q[1] + " " + q[2] + " " + q[3]; }
}
