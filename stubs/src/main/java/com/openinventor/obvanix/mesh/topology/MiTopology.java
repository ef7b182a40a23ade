// Stand-in for the toolkit's MiTopology: the members every topology answers; no cells of its own.
package com.openinventor.obvanix.mesh.topology;

public interface MiTopology {
  long getTimeStamp();
  boolean hasDeadCells();
}
