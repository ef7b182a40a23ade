// Stand-in for the toolkit's MiVolumeCell: marks a 3D cell; no geometry queries.
package com.openinventor.obvanix.mesh.cell;

public interface MiVolumeCell extends MiCell {
}
