// Stand-in for the toolkit's SbVec2s: a 2D short vector.
package com.openinventor.inventor;

public class SbVec2s
{
  private short x, y;

  public SbVec2s() {}
  public SbVec2s(short x, short y) { setValue(x, y); }

  public short getX() { return x; }
  public short getY() { return y; }
  public void setValue(short x, short y) { this.x = x; this.y = y; }

  @Override
  public boolean equals(Object o) { return o instanceof SbVec2s && ((SbVec2s) o).x == x && ((SbVec2s) o).y == y; }
  @Override
  public int hashCode() { return x * 31 + y; }
  @Override
  public String toString() { return x + " " + y; }
}
