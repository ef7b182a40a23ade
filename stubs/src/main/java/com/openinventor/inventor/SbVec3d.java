// Stand-in for the toolkit's SbVec3d: a double precision vector with its length, no other math.
package com.openinventor.inventor;

public class SbVec3d
{
  protected double[] v;

  public SbVec3d(double[] xyz) { v = xyz.clone(); }
  public double length() { return Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]); }
}
