// Stand-in for the toolkit's MiVolumeTopologyExplicitI: an explicit list of volume cells.
package com.openinventor.obvanix.mesh.topology;

import com.openinventor.obvanix.mesh.cell.MiVolumeCell;

public interface MiVolumeTopologyExplicitI<T extends MiVolumeCell> extends MiTopologyExplicitI<T> {
}
