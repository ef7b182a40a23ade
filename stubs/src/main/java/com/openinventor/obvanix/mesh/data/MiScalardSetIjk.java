// Stand-in for the toolkit's MiScalardSetIjk: scalars by (i,j,k).
package com.openinventor.obvanix.mesh.data;

import com.openinventor.obvanix.mesh.StorageLayoutIJK;

public interface MiScalardSetIjk extends MiDataSet {
  double get(int i, int j, int k);
  StorageLayoutIJK getStorageLayout();
}
