// Stand-in for the toolkit's Dimension: the three logical axes of an IJK mesh.
package com.openinventor.obvanix.mesh;

import com.openinventor.inventor.IntegerValuedEnum;

public enum Dimension implements IntegerValuedEnum
{
  I, J, K;

  @Override
  public int getValue() { return ordinal(); }
}
