// Stand-in for the toolkit's SoSeparator: a group (no render state to save, nothing is drawn,
// nothing cached).
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoSFBool;
import com.openinventor.inventor.fields.SoSFEnum;

public class SoSeparator extends SoGroup
{
  public enum Cachings implements IntegerValuedEnum
  {
    ON, OFF, AUTO;

    @Override
    public int getValue() { return ordinal(); }
  }

  public final SoSFEnum<Cachings> renderCaching = new SoSFEnum<>(this, Cachings.class, Cachings.AUTO);
  public final SoSFBool boundingBoxIgnoring = new SoSFBool(this, false);
}
