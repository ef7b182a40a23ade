// Stand-in for the toolkit's MoScalarSetIjk: holds a MiScalardSetIjk for the mapping nodes below it.
package com.openinventor.obvanix.mapping.nodes;

import com.openinventor.obvanix.mesh.data.MiScalardSetIjk;

public class MoScalarSetIjk extends MoDataSetNode<MiScalardSetIjk>
{
  public void setScalarSet(MiScalardSetIjk set) { setDataSet(set); }
}
