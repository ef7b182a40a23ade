// Stand-in for the toolkit's MiHexahedronTopologyExplicitIjk: an IJK grid of hexahedra with 8 node ids each.
package com.openinventor.obvanix.mesh.topology;

public interface MiHexahedronTopologyExplicitIjk extends MiTopologyIjk {
  long getBeginNodeId();
  long getEndNodeId();
  void getCellNodeIndices(int i, int j, int k, long[] nodes);
}
