// Stand-in for the toolkit's MoMeshSlab: its fields; extracts nothing (see MoMeshRepresentation).
package com.openinventor.obvanix.mapping.nodes;

import java.util.List;

import com.openinventor.inventor.fields.SoSFEnum;
import com.openinventor.inventor.fields.SoSFInt32;
import com.openinventor.obvanix.mesh.Dimension;

public class MoMeshSlab extends MoMeshRepresentation
{
  public final SoSFEnum<Dimension> dimension = new SoSFEnum<>(this, Dimension.class, Dimension.I);
  public final SoSFInt32 index = new SoSFInt32(this, 0);
  public final SoSFInt32 thickness = new SoSFInt32(this, 1);
  public final SoSFInt32 colorScalarSetId = new SoSFInt32(this, 0);

  @Override
  void addInputs(MeshState s, boolean ijk, List<Object> topo, List<Object> data)
  {
    addSet(s, ijk ? MoScalarSetIjk.class : MoScalarSetI.class, colorScalarSetId.getValue(), data);
  }
}
