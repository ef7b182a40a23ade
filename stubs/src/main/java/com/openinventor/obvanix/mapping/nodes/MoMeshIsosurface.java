// Stand-in for the toolkit's MoMeshIsosurface: its fields; computes no surface (see
// MoMeshRepresentation). The iso set shapes it, the colour set only colours it.
package com.openinventor.obvanix.mapping.nodes;

import java.util.List;

import com.openinventor.inventor.fields.SoSFFloat;
import com.openinventor.inventor.fields.SoSFInt32;

public class MoMeshIsosurface extends MoMeshRepresentation
{
  public final SoSFFloat isoValue = new SoSFFloat(this, 0f);
  public final SoSFInt32 isoScalarSetId = new SoSFInt32(this, 0);
  public final SoSFInt32 colorScalarSetId = new SoSFInt32(this, 0);

  @Override
  void addInputs(MeshState s, boolean ijk, List<Object> topo, List<Object> data)
  {
    addSet(s, ijk ? MoScalarSetIjk.class : MoScalarSetI.class, isoScalarSetId.getValue(), topo);
    addSet(s, ijk ? MoScalarSetIjk.class : MoScalarSetI.class, colorScalarSetId.getValue(), data);
  }
}
