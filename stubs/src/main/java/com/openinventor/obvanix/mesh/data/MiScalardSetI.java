// Stand-in for the toolkit's MiScalardSetI: scalars by node or cell index.
package com.openinventor.obvanix.mesh.data;

public interface MiScalardSetI extends MiDataSet {
  double get(long index);
}
