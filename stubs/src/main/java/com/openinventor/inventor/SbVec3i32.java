// Stand-in for the toolkit's SbVec3i32: a 3D int vector.
package com.openinventor.inventor;

public class SbVec3i32
{
  private final int[] v = new int[3];

  public SbVec3i32(int x, int y, int z) { setValue(x, y, z); }

  public int getX() { return v[0]; }
  public int getY() { return v[1]; }
  public int getZ() { return v[2]; }
  public int[] getValue() { return v.clone(); }
  public void setValue(int x, int y, int z) { v[0] = x; v[1] = y; v[2] = z; }
  public SbVec3i32 plus(SbVec3i32 o) { return new SbVec3i32(v[0] + o.v[0], v[1] + o.v[1], v[2] + o.v[2]); }
  public SbVec3i32 minus(SbVec3i32 o) { return new SbVec3i32(v[0] - o.v[0], v[1] - o.v[1], v[2] - o.v[2]); }
  public SbVec3i32 times(int s) { return new SbVec3i32(v[0] * s, v[1] * s, v[2] * s); }

  @Override
  public boolean equals(Object o) { return o instanceof SbVec3i32 && java.util.Arrays.equals(v, ((SbVec3i32) o).v); }
  @Override
  public int hashCode() { return java.util.Arrays.hashCode(v); }
  @Override
  public String toString() { return v[0] + " " + v[1] + " " + v[2]; }
}
