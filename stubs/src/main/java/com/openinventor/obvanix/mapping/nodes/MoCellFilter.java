// Stand-in for the toolkit's MoCellFilter: holds the cell filter the extraction nodes below use.
package com.openinventor.obvanix.mapping.nodes;

import com.openinventor.obvanix.mesh.cell.MiCellFilterIjk;

public class MoCellFilter extends MoProperty
{
  private MiCellFilterIjk filter;

  public void setCellFilter(MiCellFilterIjk f)
  {
    filter = f;
    touch();
  }

  public MiCellFilterIjk getCellFilter() { return filter; }

  public void reset() { setCellFilter(null); }
}
