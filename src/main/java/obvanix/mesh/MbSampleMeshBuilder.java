package obvanix.mesh;

import com.openinventor.obvanix.mesh.StorageLayoutIJK;
import com.openinventor.obvanix.mesh.data.DataBinding;

import obvanix.mesh.cell.MbHexahedronCell;
import obvanix.mesh.cell.MbTetrahedronCell;
import obvanix.mesh.data.MbScalarSetI;
import obvanix.mesh.data.MbScalarSetIjk;
import obvanix.mesh.data.MbVec3SetIjk;
import obvanix.mesh.geometry.MbGeometryIjk;
import obvanix.mesh.geometry.MbMeshGeometry;
import obvanix.mesh.topology.MbHexahedronTopologyExplicitIjk;
import obvanix.mesh.topology.MbTopologyIjk;
import obvanix.mesh.topology.MbVolumeCellsSet;
import obvanix.mesh.volumes.MbHexahedronMeshIjk;
import obvanix.mesh.volumes.MbMesh;
import obvanix.mesh.volumes.MbVertexHexahedronMeshIjk;
import obvanix.mesh.volumes.MbVolumeMeshHexahedron;
import obvanix.mesh.volumes.MbVolumeMeshTetrahedron;

/**
 * Builds regular meshes of numI x numJ x numK cells over the box [min, max], with the data sets
 * "$CellId" (per cell, the cell index) and "$Sphere" (per node, x*x+y*y+z*z). Node (i,j,k) has id
 * i + (numI+1)*(j + (numJ+1)*k); cells are numbered with i growing fastest.
 */
public class MbSampleMeshBuilder {
    private static final StorageLayoutIJK LAYOUT = StorageLayoutIJK.KJI;
    /** Corners (di,dj,dk) of a cell: bottom face, then top face. */
    private static final int[][] CORNERS = { { 0, 0, 0 }, { 1, 0, 0 }, { 1, 1, 0 }, { 0, 1, 0 },
                                             { 0, 0, 1 }, { 1, 0, 1 }, { 1, 1, 1 }, { 0, 1, 1 } };
    /**
     * One hexahedron using all eight corners in CORNERS order.
     */
    private static final int[][] HEXAHEDRON = { { 0, 1, 2, 3, 4, 5, 6, 7 } };
    /** Six tetrahedra around the diagonal 0-6, so that neighbouring cells split shared faces alike. */
    private static final int[][] TETRAHEDRA = { { 0, 1, 2, 6 }, { 0, 5, 1, 6 }, { 0, 2, 3, 6 },
                                                { 0, 3, 7, 6 }, { 0, 4, 5, 6 }, { 0, 7, 4, 6 } };

    /**
     * Builds an unstructured mesh that splits each grid cell into six tetrahedra.
     *
     * @param numI Number of grid cells along I.
     * @param numJ Number of grid cells along J.
     * @param numK Number of grid cells along K.
     * @param min Lowest corner {x, y, z} of the box.
     * @param max Highest corner {x, y, z} of the box.
     * @return the tetrahedron mesh with the data sets "$CellId" and "$Sphere".
     */
    public MbVolumeMeshTetrahedron getMeshTetrahedron(int numI, int numJ, int numK, double[] min, double[] max) {
        // Four node ids per cell.
        MbVolumeCellsSet<MbTetrahedronCell> topology = new MbVolumeCellsSet<>(4, MbTetrahedronCell::new);
        topology.assign(cellNodeIds(numI, numJ, numK, TETRAHEDRA));
        double[] coords = nodeCoords(numI, numJ, numK, min, max);
        // Cell ids number each tetrahedron, e.g. 2 x 2 x 2 grid cells make 48 cells.
        return addSetsI(new MbVolumeMeshTetrahedron(topology, new MbMeshGeometry(coords)), topology.getNumCells(), coords);
    }

    /**
     * Builds an unstructured mesh with one hexahedron per grid cell.
     *
     * @param numI Number of grid cells along I.
     * @param numJ Number of grid cells along J.
     * @param numK Number of grid cells along K.
     * @param min Lowest corner {x, y, z} of the box.
     * @param max Highest corner {x, y, z} of the box.
     * @return the hexahedron mesh with the data sets "$CellId" and "$Sphere".
     */
    public MbVolumeMeshHexahedron getMeshHexahedron(int numI, int numJ, int numK, double[] min, double[] max) {
        MbVolumeCellsSet<MbHexahedronCell> topology = new MbVolumeCellsSet<>(8, MbHexahedronCell::new);
        topology.assign(cellNodeIds(numI, numJ, numK, HEXAHEDRON));
        double[] coords = nodeCoords(numI, numJ, numK, min, max);
        return addSetsI(new MbVolumeMeshHexahedron(topology, new MbMeshGeometry(coords)), topology.getNumCells(), coords);
    }

    /**
     * Builds an IJK grid of hexahedra with explicit node ids, cells stored in KJI layout.
     *
     * @param numI Number of cells along I.
     * @param numJ Number of cells along J.
     * @param numK Number of cells along K.
     * @param min Lowest corner {x, y, z} of the box.
     * @param max Highest corner {x, y, z} of the box.
     * @return the hexahedron IJK mesh with the data sets "$CellId" and "$Sphere".
     */
    public MbHexahedronMeshIjk getHexahedronMeshIjk(int numI, int numJ, int numK, double[] min, double[] max) {
        MbHexahedronTopologyExplicitIjk topology = new MbHexahedronTopologyExplicitIjk(numI, numJ, numK, LAYOUT);
        topology.assign(cellNodeIds(numI, numJ, numK, HEXAHEDRON));
        double[] coords = nodeCoords(numI, numJ, numK, min, max);
        MbHexahedronMeshIjk mesh = new MbHexahedronMeshIjk(topology, new MbMeshGeometry(coords));
        mesh.addDataSet(new MbScalarSetIjk("$CellId", DataBinding.PER_CELL, topology.getAdaptor(), cellIds(numI * numJ * numK)));
        mesh.addDataSet(new MbScalarSetI("$Sphere", DataBinding.PER_NODE, sphere(coords)));
        return mesh;
    }

    /**
     * Builds an IJK grid of hexahedra whose nodes are an IJK grid too, both stored in KJI layout.
     * It also has "$MyGeometry": per node, the node's coordinates as vectors.
     *
     * @param numI Number of cells along I.
     * @param numJ Number of cells along J.
     * @param numK Number of cells along K.
     * @param min Lowest corner {x, y, z} of the box.
     * @param max Highest corner {x, y, z} of the box.
     * @return the vertex hexahedron IJK mesh with the data sets "$CellId", "$Sphere" and "$MyGeometry".
     */
    public MbVertexHexahedronMeshIjk getVertexHexahedronMeshIjk(int numI, int numJ, int numK, double[] min, double[] max) {
        MbTopologyIjk topology = new MbTopologyIjk(numI, numJ, numK, LAYOUT);
        // KJI with i fastest matches the order nodeCoords writes, so node (i,j,k) finds its own
        // coordinates.
        MbIjkToI nodes = new MbIjkToI(numI + 1, numJ + 1, numK + 1, LAYOUT);
        double[] coords = nodeCoords(numI, numJ, numK, min, max);
        MbVertexHexahedronMeshIjk mesh = new MbVertexHexahedronMeshIjk(topology, new MbGeometryIjk(nodes, coords));
        mesh.addDataSet(new MbScalarSetIjk("$CellId", DataBinding.PER_CELL, topology.getAdaptor(), cellIds(numI * numJ * numK)));
        mesh.addDataSet(new MbScalarSetIjk("$Sphere", DataBinding.PER_NODE, nodes, sphere(coords)));
        // The coordinate array doubles as the per-node vectors.
        mesh.addDataSet(new MbVec3SetIjk("$MyGeometry", DataBinding.PER_NODE, nodes, coords));
        return mesh;
    }

    private static <M extends MbMesh<?, ?>> M addSetsI(M mesh, long numCells, double[] coords) {
        // The cell count must fit in an int.
        mesh.addDataSet(new MbScalarSetI("$CellId", DataBinding.PER_CELL, cellIds((int) numCells)));
        mesh.addDataSet(new MbScalarSetI("$Sphere", DataBinding.PER_NODE, sphere(coords)));
        return mesh;
    }

    /** Node ids of the cells made from each grid cell by the given corner patterns. */
    private static int[] cellNodeIds(int numI, int numJ, int numK, int[][] patterns) {
        // Grid cells x patterns x corners per pattern, e.g. 2 x 2 x 2 with tetrahedra gives 8*6*4
        // = 192.
        int[] ids = new int[numI * numJ * numK * patterns.length * patterns[0].length];
        int n = 0;
        for (int k = 0; k < numK; k++)
            for (int j = 0; j < numJ; j++)
                for (int i = 0; i < numI; i++)
                    for (int[] pattern : patterns)
                        for (int corner : pattern) {
                            int[] d = CORNERS[corner];
                            // For example, numI = numJ = 2, cell (1,0,0) and corner (1,1,1) give 2
                            // + 3*(1 + 3*1) = 14.
                            ids[n++] = i + d[0] + (numI + 1) * (j + d[1] + (numJ + 1) * (k + d[2]));
                        }
        return ids;
    }

    private static double[] nodeCoords(int numI, int numJ, int numK, double[] min, double[] max) {
        // A zero count makes the coordinates along that axis NaN or infinite.
        int[] num = { numI, numJ, numK };
        double[] coords = new double[3 * (numI + 1) * (numJ + 1) * (numK + 1)];
        int n = 0;
        for (int k = 0; k <= numK; k++)
            for (int j = 0; j <= numJ; j++)
                for (int i = 0; i <= numI; i++) {
                    int[] ijk = { i, j, k };
                    for (int a = 0; a < 3; a++)
                        coords[n++] = min[a] + (max[a] - min[a]) * ijk[a] / num[a];
                }
        return coords;
    }

    private static double[] cellIds(int numCells) {
        double[] ids = new double[numCells];
        for (int c = 0; c < numCells; c++)
            ids[c] = c;
        return ids;
    }

    private static double[] sphere(double[] coords) {
        // One value per node, three coordinates each.
        double[] values = new double[coords.length / 3];
        // For example, node (1,2,2) gets 1+4+4 = 9.
        for (int n = 0; n < values.length; n++)
            values[n] = coords[3 * n] * coords[3 * n] + coords[3 * n + 1] * coords[3 * n + 1] + coords[3 * n + 2] * coords[3 * n + 2];
        return values;
    }
}
