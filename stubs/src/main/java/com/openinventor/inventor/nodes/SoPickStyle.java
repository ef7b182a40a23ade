// Stand-in for the toolkit's SoPickStyle: a field holder (there is no picking).
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoSFEnum;

public class SoPickStyle extends SoNode
{
  public enum Styles implements IntegerValuedEnum
  {
    SHAPE, BOUNDING_BOX, UNPICKABLE;

    @Override
    public int getValue() { return ordinal(); }
  }

  public final SoSFEnum<Styles> style = new SoSFEnum<>(this, Styles.class, Styles.SHAPE);
}
