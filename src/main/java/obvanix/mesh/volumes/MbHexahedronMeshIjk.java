package obvanix.mesh.volumes;

import obvanix.mesh.geometry.MbMeshGeometry;
import obvanix.mesh.topology.MbHexahedronTopologyExplicitIjk;

/**
 * IJK grid of hexahedra with explicit node ids; nodes by id.
 */
public class MbHexahedronMeshIjk extends MbMesh<MbHexahedronTopologyExplicitIjk, MbMeshGeometry> {
    /**
     * Constructor.
     *
     * @param topology IJK grid of hexahedra with explicit node ids.
     * @param geometry Node coordinates by node id.
     */
    public MbHexahedronMeshIjk(MbHexahedronTopologyExplicitIjk topology, MbMeshGeometry geometry) {
        // Topology node ids index the geometry directly, so the geometry needs at least 3 ×
        // getEndNodeId() doubles.
        super(topology, geometry);
    }
}
