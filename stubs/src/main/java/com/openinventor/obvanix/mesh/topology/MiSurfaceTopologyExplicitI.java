// Stand-in for the toolkit's MiSurfaceTopologyExplicitI: an explicit list of surface cells.
package com.openinventor.obvanix.mesh.topology;

import com.openinventor.obvanix.mesh.cell.MiSurfaceCell;

public interface MiSurfaceTopologyExplicitI<T extends MiSurfaceCell> extends MiTopologyExplicitI<T> {
}
