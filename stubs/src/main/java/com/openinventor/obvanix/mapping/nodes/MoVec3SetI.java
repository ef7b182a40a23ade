// Stand-in for the toolkit's MoVec3SetI: holds a MiVec3dSetI for the mapping nodes below it.
package com.openinventor.obvanix.mapping.nodes;

import com.openinventor.obvanix.mesh.data.MiVec3dSetI;

public class MoVec3SetI extends MoDataSetNode<MiVec3dSetI>
{
  public void setVec3Set(MiVec3dSetI set) { setDataSet(set); }
}
