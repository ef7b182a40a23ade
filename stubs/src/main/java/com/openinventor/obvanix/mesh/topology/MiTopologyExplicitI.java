// Stand-in for the toolkit's explicit cell list topology: cells by index over a node id range.
package com.openinventor.obvanix.mesh.topology;

import com.openinventor.obvanix.mesh.cell.MiCell;

public interface MiTopologyExplicitI<T extends MiCell> extends MiTopology {
  T getCell(long n);
  long getNumCells();
  long getBeginNodeId();
  long getEndNodeId();
  boolean isDead(long n);
  String getCellName(long n);
}
