// Stand-in for the toolkit's SoText2: a field holder, draws nothing.
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoMFString;
import com.openinventor.inventor.fields.SoSFEnum;

public class SoText2 extends SoNode
{
  /**
   * Only LEFT in this stub; the toolkit's SoText2 also has RIGHT and CENTER.
   */
  public enum Justifications implements IntegerValuedEnum
  {
    LEFT;

    @Override
    public int getValue() { return ordinal(); }
  }

  public final SoMFString string = new SoMFString(this);
  public final SoSFEnum<Justifications> justification = new SoSFEnum<>(this, Justifications.class, Justifications.LEFT);
}
