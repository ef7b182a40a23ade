// Stand-in for the toolkit's MiGeometryI: coordinates by node id.
package com.openinventor.obvanix.mesh.geometry;

public interface MiGeometryI extends MiGeometry {
  double[] getCoord(long i);
}
