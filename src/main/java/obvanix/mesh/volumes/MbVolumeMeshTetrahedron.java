package obvanix.mesh.volumes;

import obvanix.mesh.cell.MbTetrahedronCell;
import obvanix.mesh.geometry.MbMeshGeometry;
import obvanix.mesh.topology.MbVolumeCellsSet;

/**
 * Unstructured mesh of tetrahedra.
 */
public class MbVolumeMeshTetrahedron extends MbMesh<MbVolumeCellsSet<MbTetrahedronCell>, MbMeshGeometry> {
    /**
     * Constructor.
     *
     * @param topology Set of tetrahedron cells.
     * @param geometry Node coordinates by node id.
     */
    public MbVolumeMeshTetrahedron(MbVolumeCellsSet<MbTetrahedronCell> topology, MbMeshGeometry geometry) {
        // Both parts go to MbMesh as given; this type only fixes the cell kind to tetrahedra.
        super(topology, geometry);
    }
}
