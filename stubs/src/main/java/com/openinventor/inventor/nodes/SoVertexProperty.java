// Stand-in for the toolkit's SoVertexProperty: vertices, texture coordinates and bindings.
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoMFVec2f;
import com.openinventor.inventor.fields.SoMFVec3f;
import com.openinventor.inventor.fields.SoSFEnum;

public class SoVertexProperty extends SoNode
{
  public enum Bindings implements IntegerValuedEnum
  {
    OVERALL, PER_PART, PER_PART_INDEXED, PER_FACE, PER_FACE_INDEXED, PER_VERTEX, PER_VERTEX_INDEXED;

    @Override
    public int getValue() { return ordinal(); }
  }

  public final SoMFVec3f vertex = new SoMFVec3f(this);
  public final SoMFVec2f texCoord = new SoMFVec2f(this);
  public final SoSFEnum<Bindings> normalBinding = new SoSFEnum<>(this, Bindings.class, Bindings.PER_VERTEX_INDEXED);
  public final SoSFEnum<Bindings> materialBinding = new SoSFEnum<>(this, Bindings.class, Bindings.OVERALL);
}
