// Stand-in for the toolkit's MiGeometryIj: coordinates of the nodes of a 2D grid.
package com.openinventor.obvanix.mesh.geometry;

public interface MiGeometryIj extends MiGeometry {
  double[] getCoord(long i, long j);
  String getNodeName(long i, long j);
}
