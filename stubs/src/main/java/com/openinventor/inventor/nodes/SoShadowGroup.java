// Stand-in for the toolkit's SoShadowGroup: a group whose shadow settings are kept; casts no
// shadow (nothing is drawn).
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoSFBool;
import com.openinventor.inventor.fields.SoSFEnum;
import com.openinventor.inventor.fields.SoSFFloat;

public class SoShadowGroup extends SoGroup
{
  public enum ShadowingMethods implements IntegerValuedEnum
  {
    VARIANCE_SHADOW_MAP;

    @Override
    public int getValue() { return ordinal(); }
  }

  public final SoSFEnum<ShadowingMethods> method = new SoSFEnum<>(this, ShadowingMethods.class, ShadowingMethods.VARIANCE_SHADOW_MAP);
  public final SoSFFloat intensity = new SoSFFloat(this, 0.5f);
  public final SoSFFloat smoothFactor = new SoSFFloat(this, 1);
  public final SoSFBool isActive = new SoSFBool(this, true);
}
