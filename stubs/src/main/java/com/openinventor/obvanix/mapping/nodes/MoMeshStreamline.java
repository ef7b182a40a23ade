// Stand-in for the toolkit's MoMeshStreamline: its fields; traces nothing (see
// MoMeshRepresentation). The start points and the vector set shape it, the colour set colours it.
package com.openinventor.obvanix.mapping.nodes;

import java.util.List;

import com.openinventor.inventor.fields.SoMFVec3f;
import com.openinventor.inventor.fields.SoSFDouble;
import com.openinventor.inventor.fields.SoSFInt32;

public class MoMeshStreamline extends MoMeshRepresentation
{
  public final SoMFVec3f startingPoints = new SoMFVec3f(this);
  public final SoSFDouble integrationStepLengthFactor = new SoSFDouble(this, 1);
  public final SoSFInt32 vec3SetId = new SoSFInt32(this, 0);
  public final SoSFInt32 colorScalarSetId = new SoSFInt32(this, 0);

  @Override
  void addInputs(MeshState s, boolean ijk, List<Object> topo, List<Object> data)
  {
    addSet(s, ijk ? MoVec3SetIjk.class : MoVec3SetI.class, vec3SetId.getValue(), topo);
    addSet(s, ijk ? MoScalarSetIjk.class : MoScalarSetI.class, colorScalarSetId.getValue(), data);
  }
}
