// Stand-in for the toolkit's SbMatrix: a 4x4 matrix applied to row vectors (p' = p M).
package com.openinventor.inventor;

public class SbMatrix
{
  private float[] m = new float[16];

  public SbMatrix() { makeIdentity(); }

  private void makeIdentity()
  {
    m = new float[16];
    m[0] = m[5] = m[10] = m[15] = 1;
  }

  public void setValue(float[] rowMajor) { m = rowMajor.clone(); }

  // Scales, then rotates, then translates.
  public void setTransform(SbVec3f translation, SbRotation rotation, SbVec3f scale)
  {
    makeIdentity();
    SbVec3f[] axes = { new SbVec3f(1, 0, 0), new SbVec3f(0, 1, 0), new SbVec3f(0, 0, 1) };
    float[] s = scale.getValue(), t = translation.getValue();
    for ( int i = 0; i < 3; i++ )
    {
      float[] row = rotation.multVec(axes[i]).times(s[i]).getValue();
      System.arraycopy(row, 0, m, 4 * i, 3);
      m[12 + i] = t[i];
    }
  }

  public SbVec3f multVecMatrix(SbVec3f p)
  {
    float[] v = p.getValue(), r = new float[4];
    for ( int j = 0; j < 4; j++ )
      r[j] = v[0] * m[j] + v[1] * m[4 + j] + v[2] * m[8 + j] + m[12 + j];
    return new SbVec3f(r[0] / r[3], r[1] / r[3], r[2] / r[3]);
  }

  @Override
  public boolean equals(Object o) { return o instanceof SbMatrix && java.util.Arrays.equals(m, ((SbMatrix) o).m); }
  @Override
  public int hashCode() { return java.util.Arrays.hashCode(m); }
  @Override
  public String toString()
  {
    StringBuilder b = new StringBuilder();
    for ( float f : m )
      b.append(b.length() == 0 ? "" : " ").append(f);
    return b.toString();
  }
}
