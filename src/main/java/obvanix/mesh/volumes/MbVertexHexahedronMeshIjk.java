package obvanix.mesh.volumes;

import obvanix.mesh.geometry.MbGeometryIjk;
import obvanix.mesh.topology.MbTopologyIjk;

/**
 * IJK grid of hexahedra whose nodes are the (numI+1) x (numJ+1) x (numK+1) grid of its geometry:
 * cell (i,j,k) spans nodes i..i+1, j..j+1, k..k+1.
 */
public class MbVertexHexahedronMeshIjk extends MbMesh<MbTopologyIjk, MbGeometryIjk> {
    /**
     * Constructor.
     *
     * @param topology IJK grid of cells.
     * @param geometry Node coordinates by node (i,j,k).
     */
    public MbVertexHexahedronMeshIjk(MbTopologyIjk topology, MbGeometryIjk geometry) {
        // The geometry needs (numI+1)(numJ+1)(numK+1) nodes. For example, 2x1x1 cells need 12
        // nodes, which is 36 doubles.
        super(topology, geometry);
    }
}
