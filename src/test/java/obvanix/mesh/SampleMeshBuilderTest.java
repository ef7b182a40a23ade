package obvanix.mesh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.openinventor.obvanix.mesh.data.DataBinding;

import obvanix.mesh.cell.MbTetrahedronCell;
import obvanix.mesh.geometry.MbMeshGeometry;
import obvanix.mesh.volumes.MbHexahedronMeshIjk;
import obvanix.mesh.volumes.MbVertexHexahedronMeshIjk;
import obvanix.mesh.volumes.MbVolumeMeshHexahedron;
import obvanix.mesh.volumes.MbVolumeMeshTetrahedron;

import org.junit.Test;

public class SampleMeshBuilderTest {
    private static final double[] MIN = { 0, 0, 0 };
    private static final double[] MAX = { 2, 1, 1 };
    private final MbSampleMeshBuilder m_builder = new MbSampleMeshBuilder();

    @Test
    public void tetrahedraFillEachCellAndCarryTheSets() {
        // 2x1x1 cells split into 6 tetrahedra each give 12 cells, and the 3x2x2 node grid gives 12
        // nodes.
        MbVolumeMeshTetrahedron mesh = m_builder.getMeshTetrahedron(2, 1, 1, MIN, MAX);
        assertEquals(12, mesh.getTopology().getNumCells());
        assertEquals(12, mesh.getTopology().getEndNodeId());
        double volume = 0;
        for (int c = 0; c < 12; c++)
            volume += volume(mesh.getTopology().getCell(c), mesh.getGeometry());
        // The signed volumes add up to the box volume 2 * 1 * 1 = 2.
        assertEquals(2, volume, 1e-12);

        assertEquals(DataBinding.PER_CELL, mesh.getScalarSet("$CellId").getBinding());
        // Cell ids run from 0 to 11 over the 12 cells.
        assertEquals(11, mesh.getScalarSet("$CellId").getMax(), 0);
        // Node 11, the last one, is the far corner (2,1,1).
        assertArrayEquals(new double[] { 2, 1, 1 }, mesh.getGeometry().getCoord(11), 0);
        assertEquals(6, mesh.getScalarSet("$Sphere").get(11), 0);
    }

    @Test
    public void hexahedronMeshesNumberNodesWithIFastest() {
        MbVolumeMeshHexahedron hexa = m_builder.getMeshHexahedron(2, 1, 1, MIN, MAX);
        assertEquals(2, hexa.getTopology().getNumCells());
        // Nodes are numbered i + 3 * j + 6 * k, so node 2 of cell 1 is (2,1,0), id 2 + 3 = 5.
        assertEquals(5, hexa.getTopology().getCell(1).getNodeIndex(2));

        MbHexahedronMeshIjk ijk = m_builder.getHexahedronMeshIjk(2, 1, 1, MIN, MAX);
        long[] nodes = new long[8];
        ijk.getTopology().getCellNodeIndices(1, 0, 0, nodes);
        // The bottom face goes 1, 2, 5, 4 around the quad, and the top face repeats it plus 6.
        assertArrayEquals(new long[] { 1, 2, 5, 4, 7, 8, 11, 10 }, nodes);
        assertEquals(12, ijk.getTopology().getEndNodeId());
        assertEquals(1, ijk.getScalarSetIjk("$CellId").get(1, 0, 0), 0);
    }

    @Test
    public void vertexHexahedronSetsFollowTheNodeGrid() {
        MbVertexHexahedronMeshIjk mesh = m_builder.getVertexHexahedronMeshIjk(2, 1, 1, MIN, MAX);
        // Node (1,1,0) sits at x = 1 and y = 1 because each cell is 1 wide.
        assertArrayEquals(new double[] { 1, 1, 0 }, mesh.getGeometry().getCoord(1, 1, 0), 0);
        // $MyGeometry holds each node's own coordinates.
        assertArrayEquals(new double[] { 1, 1, 0 }, mesh.getVec3SetIjk("$MyGeometry").get(1, 1, 0), 0);
        assertEquals(6, mesh.getScalarSetIjk("$Sphere").get(2, 1, 1), 0);
        // Two cells give cell ids 0 and 1.
        assertEquals(1, mesh.getScalarSetIjk("$CellId").getMax(), 0);
    }

    private static double volume(MbTetrahedronCell cell, MbMeshGeometry geometry) {
        double[] a = geometry.getCoord(cell.getNodeIndex(0));
        double[][] e = new double[3][3];
        for (int n = 0; n < 3; n++)
            for (int c = 0; c < 3; c++)
                e[n][c] = geometry.getCoord(cell.getNodeIndex(n + 1))[c] - a[c];
        // The determinant of the three edge vectors from node 0, divided by 6, is the signed
        // tetrahedron volume, positive when the nodes are ordered right-handed.
        return (e[0][0] * (e[1][1] * e[2][2] - e[1][2] * e[2][1]) - e[0][1] * (e[1][0] * e[2][2] - e[1][2] * e[2][0])
                + e[0][2] * (e[1][0] * e[2][1] - e[1][1] * e[2][0])) / 6;
    }
}
