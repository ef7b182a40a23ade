package obvanix.mesh.volumes;

import obvanix.mesh.geometry.MbMeshGeometry;
import obvanix.mesh.topology.MbHexahedronTopologyExplicitIjk;

/**
 * IJK grid of hexahedra with explicit node ids; nodes by id.
 */
public class MbHexahedronMeshIjk extends MbMesh<MbHexahedronTopologyExplicitIjk, MbMeshGeometry> {
    public MbHexahedronMeshIjk(MbHexahedronTopologyExplicitIjk topology, MbMeshGeometry geometry) {
        super(topology, geometry);
    }
}
