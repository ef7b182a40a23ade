package obvanix.eclipsemeshviz.wrappers;

import com.openinventor.obvanix.mesh.MiMesh;
import com.openinventor.obvanix.mesh.data.MiScalardSetI;
import com.openinventor.obvanix.mesh.topology.MiHexahedronTopologyExplicitIjk;

import obvanix.eclipsemeshviz.wrappers.property.BoundedProperty;

/** Hexahedron IJK mesh of a reservoir grid with its per-cell data set and that set per node. */
public interface EclipseMesh extends MiMesh {
  /**
   * For a sub-sampled mesh the topology counts coarse cells, while getDimI, getDimJ and getDimK
   * still give the grid's counts.
   */
  MiHexahedronTopologyExplicitIjk getTopology();
  BoundedProperty getDataSet();
  /**
   * Indexed by node id, like the geometry.
   */
  MiScalardSetI getPerNodeDataSet();
  /** Cell counts of the grid. */
  int getDimI();
  int getDimJ();
  int getDimK();
}
