// Stand-in for the toolkit's MiTopologyIjk: a regular 3D grid of cells.
package com.openinventor.obvanix.mesh.topology;

public interface MiTopologyIjk extends MiTopology {
  int getNumCellsI();
  int getNumCellsJ();
  int getNumCellsK();
  boolean isDead(int i, int j, int k);
  String getCellName(int i, int j, int k);
}
