// Stand-in for the toolkit's MiVec3dSetI: 3D vectors by node or cell index.
package com.openinventor.obvanix.mesh.data;

public interface MiVec3dSetI extends MiDataSet {
  double[] get(long index);
}
