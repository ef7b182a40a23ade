package obvanix.eclipsemeshviz.wrappers.subsampled;

import com.openinventor.obvanix.mesh.MiMesh;

/** Hexahedron IJK mesh whose resolution can be changed: ratio 1 is full, 1/n every n-th cell. */
public interface MiAdjustableHexaMeshIjk extends MiMesh {
  /**
   * For example, ratio 0.25 keeps every 4th cell.
   */
  void adjust(double ratio);
  double getRatio();
}
