// Stand-in for the toolkit's SoExtSelection: a selection with lasso settings. No lasso is drawn
// or used (there is no picking), so the look settings are not kept.
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.SbColor;
import com.openinventor.inventor.fields.SoSFEnum;

public class SoExtSelection extends SoSelection
{
  public enum LassoTypes implements IntegerValuedEnum
  {
    NOLASSO, LASSO, RECTANGLE;

    @Override
    public int getValue() { return ordinal(); }
  }

  public enum LassoPolicies implements IntegerValuedEnum
  {
    FULL_BBOX, PART_BBOX, FULL, PART;

    @Override
    public int getValue() { return ordinal(); }
  }

  public final SoSFEnum<LassoTypes> lassoType = new SoSFEnum<>(this, LassoTypes.class, LassoTypes.NOLASSO);
  public final SoSFEnum<LassoPolicies> lassoPolicy = new SoSFEnum<>(this, LassoPolicies.class, LassoPolicies.FULL_BBOX);

  public void useFastEditing(boolean flag) {}
  public void setLassoWidth(float width) {}
  public void setLassoColor(SbColor color) {}
  public void setOverlayLassoPattern(short pattern) {}
  public void animateOverlayLasso(boolean flag) {}
}
