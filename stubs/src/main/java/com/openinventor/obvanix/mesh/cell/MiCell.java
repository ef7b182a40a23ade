// Stand-in for the toolkit's MiCell: a cell's node ids.
package com.openinventor.obvanix.mesh.cell;

public interface MiCell {
  int getNumNodes();
  long getNodeIndex(int node);
}
