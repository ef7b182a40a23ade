// Stand-in for the toolkit's MiCellFilterIjk: says which IJK cells to keep.
package com.openinventor.obvanix.mesh.cell;

public interface MiCellFilterIjk {
  boolean acceptCell(int i, int j, int k);
  long getTimeStamp();
}
