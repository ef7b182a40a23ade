// Stand-in for the toolkit's MiTopologyIj: a regular 2D grid of cells.
package com.openinventor.obvanix.mesh.topology;

public interface MiTopologyIj extends MiTopology {
  long getNumCellsI();
  long getNumCellsJ();
  boolean isDead(long i, long j);
  String getCellName(long i, long j);
}
