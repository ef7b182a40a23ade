// Stand-in for the toolkit's SoDrawStyle: a field holder, changes nothing (nothing is drawn).
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoSFEnum;
import com.openinventor.inventor.fields.SoSFUShort;

public class SoDrawStyle extends SoNode
{
  public enum Styles implements IntegerValuedEnum
  {
    FILLED, LINES, POINTS, INVISIBLE;

    @Override
    public int getValue() { return ordinal(); }
  }

  public final SoSFEnum<Styles> style = new SoSFEnum<>(this, Styles.class, Styles.FILLED);
  public final SoSFUShort linePattern = new SoSFUShort(this, 0xffff);
}
