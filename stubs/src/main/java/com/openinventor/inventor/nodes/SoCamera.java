// Stand-in for the toolkit's SoCamera: a field holder; nothing is viewed through it.
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoSFEnum;
import com.openinventor.inventor.fields.SoSFRotation;
import com.openinventor.inventor.fields.SoSFVec3f;

public abstract class SoCamera extends SoNode
{
  public enum ViewportMappings implements IntegerValuedEnum
  {
    CROP_VIEWPORT_FILL_FRAME, CROP_VIEWPORT_LINE_FRAME, CROP_VIEWPORT_NO_FRAME, ADJUST_CAMERA, LEAVE_ALONE;

    @Override
    public int getValue() { return ordinal(); }
  }

  public final SoSFEnum<ViewportMappings> viewportMapping = new SoSFEnum<>(this, ViewportMappings.class, ViewportMappings.ADJUST_CAMERA);
  public final SoSFVec3f position = new SoSFVec3f(this, 0, 0, 1);
  public final SoSFRotation orientation = new SoSFRotation(this);
}
