package obvanix.eclipsemeshviz.wrappers.property;

import com.openinventor.obvanix.mesh.data.MiScalardSetIjk;

/** Per-cell scalar set that knows the range of its values. */
public interface BoundedProperty extends MiScalardSetIjk {
  /**
   * PillarProperty limits these bounds to the active cells.
   */
  double getMin();
  double getMax();
}
