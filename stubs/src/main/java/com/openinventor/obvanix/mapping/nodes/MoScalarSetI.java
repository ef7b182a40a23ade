// Stand-in for the toolkit's MoScalarSetI: holds a MiScalardSetI for the mapping nodes below it.
package com.openinventor.obvanix.mapping.nodes;

import com.openinventor.obvanix.mesh.data.MiScalardSetI;

public class MoScalarSetI extends MoDataSetNode<MiScalardSetI>
{
  public void setScalarSet(MiScalardSetI set) { setDataSet(set); }
}
