// Stand-in for the toolkit's SoShapeHints: a field holder, changes nothing (nothing is drawn).
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoSFEnum;

public class SoShapeHints extends SoNode
{
  public enum VertexOrderings implements IntegerValuedEnum
  {
    UNKNOWN_ORDERING, CLOCKWISE, COUNTERCLOCKWISE;

    @Override
    public int getValue() { return ordinal(); }
  }

  public final SoSFEnum<VertexOrderings> vertexOrdering = new SoSFEnum<>(this, VertexOrderings.class, VertexOrderings.UNKNOWN_ORDERING);
}
