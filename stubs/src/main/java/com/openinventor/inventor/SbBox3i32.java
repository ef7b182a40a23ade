// Stand-in for the toolkit's SbBox3i32: an integer box given by its min and max corners.
package com.openinventor.inventor;

public class SbBox3i32
{
  private SbVec3i32 min = new SbVec3i32(0, 0, 0), max = min;

  public SbBox3i32() {}
  public SbBox3i32(SbVec3i32 min, SbVec3i32 max) { setBounds(min, max); }

  public void setBounds(SbVec3i32 min, SbVec3i32 max)
  {
    this.min = min;
    this.max = max;
  }

  public SbVec3i32 getMin() { return min; }
  public SbVec3i32 getMax() { return max; }

  @Override
  public boolean equals(Object o) { return o instanceof SbBox3i32 && ((SbBox3i32) o).min.equals(min) && ((SbBox3i32) o).max.equals(max); }
  @Override
  public int hashCode() { return min.hashCode() * 31 + max.hashCode(); }
  @Override
  public String toString() { return min + " " + max; }
}
