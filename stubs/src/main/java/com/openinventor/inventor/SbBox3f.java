// Stand-in for the toolkit's SbBox3f: an axis-aligned box given by its min and max corners.
package com.openinventor.inventor;

public class SbBox3f
{
  private final SbVec3f min, max;

  public SbBox3f(float xmin, float ymin, float zmin, float xmax, float ymax, float zmax)
  {
    min = new SbVec3f(xmin, ymin, zmin);
    max = new SbVec3f(xmax, ymax, zmax);
  }

  public SbVec3f getMin() { return new SbVec3f(min); }
  public SbVec3f getMax() { return new SbVec3f(max); }
  public SbVec3f getSize() { return max.minus(min); }
  public SbVec3f getCenter() { return min.plus(max).over(2); }

  @Override
  public boolean equals(Object o) { return o instanceof SbBox3f && ((SbBox3f) o).min.equals(min) && ((SbBox3f) o).max.equals(max); }
  @Override
  public int hashCode() { return min.hashCode() * 31 + max.hashCode(); }
  @Override
  public String toString() { return min + " " + max; }
}
