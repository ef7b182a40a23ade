// Stand-in for the toolkit's SbVec3f: real 3D vector math.
package com.openinventor.inventor;

public class SbVec3f
{
  protected float[] v = new float[3];

  public SbVec3f() {}
  public SbVec3f(float x, float y, float z) { setValue(x, y, z); }
  public SbVec3f(float[] xyz) { setValue(xyz); }
  public SbVec3f(SbVec3f o) { setValue(o); }

  public float getX() { return v[0]; }
  public float getY() { return v[1]; }
  public float getZ() { return v[2]; }
  public float[] getValue() { return v.clone(); }
  public void setValue(float x, float y, float z) { v[0] = x; v[1] = y; v[2] = z; }
  public void setValue(float[] xyz) { setValue(xyz[0], xyz[1], xyz[2]); }
  public void setValue(SbVec3f o) { setValue(o.v); }
  public void setX(float x) { v[0] = x; }
  public void setZ(float z) { v[2] = z; }
  public void setValueAt(int i, float f) { v[i] = f; }
  public SbVec3f plus(SbVec3f o) { return new SbVec3f(v[0] + o.v[0], v[1] + o.v[1], v[2] + o.v[2]); }
  public SbVec3f minus(SbVec3f o) { return new SbVec3f(v[0] - o.v[0], v[1] - o.v[1], v[2] - o.v[2]); }
  public SbVec3f times(float s) { return new SbVec3f(v[0] * s, v[1] * s, v[2] * s); }
  public SbVec3f over(float s) { return times(1 / s); }
  public SbVec3f multiply(float s) { setValue(times(s)); return this; }
  public float dot(SbVec3f o) { return v[0] * o.v[0] + v[1] * o.v[1] + v[2] * o.v[2]; }
  public SbVec3f cross(SbVec3f o)
  {
    return new SbVec3f(v[1] * o.v[2] - v[2] * o.v[1], v[2] * o.v[0] - v[0] * o.v[2], v[0] * o.v[1] - v[1] * o.v[0]);
  }
  public float length() { return (float) Math.sqrt(dot(this)); }
  public float normalize()
  {
    float l = length();
    if ( l > 0 )
      setValue(v[0] / l, v[1] / l, v[2] / l);
    return l;
  }

  @Override
  public boolean equals(Object o)
  {
    return o != null && o.getClass() == getClass() && java.util.Arrays.equals(v, ((SbVec3f) o).v);
  }
  @Override
  public int hashCode() { return java.util.Arrays.hashCode(v); }
  @Override
  public String toString() { return v[0] + " " + v[1] + " " + v[2]; }
}
