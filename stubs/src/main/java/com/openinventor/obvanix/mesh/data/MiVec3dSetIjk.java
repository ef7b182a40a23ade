// Stand-in for the toolkit's MiVec3dSetIjk: 3D vectors by (i,j,k).
package com.openinventor.obvanix.mesh.data;

import com.openinventor.obvanix.mesh.StorageLayoutIJK;

public interface MiVec3dSetIjk extends MiDataSet {
  double[] get(int i, int j, int k);
  StorageLayoutIJK getStorageLayout();
}
