// Stand-in for the toolkit's MoMeshSkin: its fields; extracts nothing (see MoMeshRepresentation).
package com.openinventor.obvanix.mapping.nodes;

import java.util.List;

import com.openinventor.inventor.fields.SoSFInt32;

public class MoMeshSkin extends MoMeshRepresentation
{
  public final SoSFInt32 colorScalarSetId = new SoSFInt32(this, 0);

  @Override
  void addInputs(MeshState s, boolean ijk, List<Object> topo, List<Object> data)
  {
    addSet(s, ijk ? MoScalarSetIjk.class : MoScalarSetI.class, colorScalarSetId.getValue(), data);
  }
}
