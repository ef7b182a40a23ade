// Stand-in for the toolkit's MoVec3SetIjk: holds a MiVec3dSetIjk for the mapping nodes below it.
package com.openinventor.obvanix.mapping.nodes;

import com.openinventor.obvanix.mesh.data.MiVec3dSetIjk;

public class MoVec3SetIjk extends MoDataSetNode<MiVec3dSetIjk>
{
  public void setVec3Set(MiVec3dSetIjk set) { setDataSet(set); }
}
