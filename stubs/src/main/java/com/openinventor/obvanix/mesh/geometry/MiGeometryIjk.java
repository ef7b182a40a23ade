// Stand-in for the toolkit's MiGeometryIjk: coordinates of the nodes of a 3D grid.
package com.openinventor.obvanix.mesh.geometry;

public interface MiGeometryIjk extends MiGeometry {
  double[] getCoord(int i, int j, int k);
}
