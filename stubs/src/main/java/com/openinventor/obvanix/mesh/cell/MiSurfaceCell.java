// Stand-in for the toolkit's MiSurfaceCell: marks a 2D cell; no geometry queries.
package com.openinventor.obvanix.mesh.cell;

public interface MiSurfaceCell extends MiCell {
}
