// Stand-in for the toolkit's SbPlane: the points p with normal . p = distance (unit normal).
package com.openinventor.inventor;

public class SbPlane
{
  private final SbVec3f normal;
  private final float distance;

  public SbPlane(SbVec3f normal, float distance)
  {
    this.normal = new SbVec3f(normal);
    this.normal.normalize();
    this.distance = distance;
  }

  // The plane with this normal through point.
  public SbPlane(SbVec3f normal, SbVec3f point)
  {
    this.normal = new SbVec3f(normal);
    this.normal.normalize();
    distance = this.normal.dot(point);
  }

  @Override
  public boolean equals(Object o) { return o instanceof SbPlane && ((SbPlane) o).normal.equals(normal) && ((SbPlane) o).distance == distance; }
  @Override
  public int hashCode() { return normal.hashCode() * 31 + Float.hashCode(distance); }
  @Override
  public String toString() { return normal + " " + distance; }
}
