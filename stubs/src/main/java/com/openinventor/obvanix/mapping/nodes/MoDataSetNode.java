// Base of the mapping stand-in's data set nodes: holds the set; ids count the nodes of one kind in
// traversal order.
package com.openinventor.obvanix.mapping.nodes;

import com.openinventor.obvanix.mesh.data.MiDataSet;

public abstract class MoDataSetNode<T extends MiDataSet> extends MoProperty
{
  private T set;

  T getDataSet() { return set; }

  void setDataSet(T s)
  {
    set = s;
    touch();
  }
}
