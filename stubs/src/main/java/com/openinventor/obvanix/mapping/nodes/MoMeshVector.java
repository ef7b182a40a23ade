// Stand-in for the toolkit's MoMeshVector: its fields; draws no arrows (see MoMeshRepresentation).
package com.openinventor.obvanix.mapping.nodes;

import java.util.List;

import com.openinventor.inventor.fields.SoSFBool;
import com.openinventor.inventor.fields.SoSFFloat;
import com.openinventor.inventor.fields.SoSFInt32;

public class MoMeshVector extends MoMeshRepresentation
{
  public final SoSFFloat scaleFactor = new SoSFFloat(this, 1f);
  public final SoSFFloat shiftFactor = new SoSFFloat(this, 0f);
  public final SoSFBool arrow = new SoSFBool(this, false);
  public final SoSFInt32 vectorSetId = new SoSFInt32(this, 0);
  public final SoSFInt32 colorScalarSetId = new SoSFInt32(this, 0);

  @Override
  void addInputs(MeshState s, boolean ijk, List<Object> topo, List<Object> data)
  {
    addSet(s, ijk ? MoVec3SetIjk.class : MoVec3SetI.class, vectorSetId.getValue(), topo);
    addSet(s, ijk ? MoScalarSetIjk.class : MoScalarSetI.class, colorScalarSetId.getValue(), data);
  }
}
