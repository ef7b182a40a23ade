// Stand-in for the toolkit's mesh interface: a topology and a geometry that the mapping nodes take.
package com.openinventor.obvanix.mesh;

import com.openinventor.obvanix.mesh.geometry.MiGeometry;
import com.openinventor.obvanix.mesh.topology.MiTopology;

public interface MiMesh {
  MiTopology getTopology();
  MiGeometry getGeometry();
}
