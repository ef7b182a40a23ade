package obvanix.mesh.volumes;

import obvanix.mesh.cell.MbHexahedronCell;
import obvanix.mesh.geometry.MbMeshGeometry;
import obvanix.mesh.topology.MbVolumeCellsSet;

/**
 * Unstructured mesh of hexahedra.
 */
public class MbVolumeMeshHexahedron extends MbMesh<MbVolumeCellsSet<MbHexahedronCell>, MbMeshGeometry> {
    /**
     * Constructor.
     *
     * @param topology Set of hexahedron cells.
     * @param geometry Node coordinates by node id.
     */
    public MbVolumeMeshHexahedron(MbVolumeCellsSet<MbHexahedronCell> topology, MbMeshGeometry geometry) {
        // Both parts go to MbMesh as given; this type only fixes the cell kind to hexahedra.
        super(topology, geometry);
    }
}
