// Stand-in for the toolkit's SbVec2f: a 2D float vector.
package com.openinventor.inventor;

public class SbVec2f
{
  private float x, y;

  public SbVec2f() {}
  public SbVec2f(float x, float y) { setValue(x, y); }

  public float getX() { return x; }
  public float getY() { return y; }
  public void setValue(float x, float y) { this.x = x; this.y = y; }

  @Override
  public boolean equals(Object o) { return o instanceof SbVec2f && ((SbVec2f) o).x == x && ((SbVec2f) o).y == y; }
  @Override
  public int hashCode() { return Float.hashCode(x) * 31 + Float.hashCode(y); }
  @Override
  public String toString() { return x + " " + y; }
}
