/*
 * Checks how the cell set classes build cells from flat node id lists, from per-face lists and
 * from existing cells, and how they report a half-open node id range [begin, end). Quadrangle and
 * volume sets cut the id list into fixed-size groups, polyhedra are assembled from faces, and a
 * polyhedron set rejects a flat list.
 */
package obvanix.mesh;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obvanix.mesh.cell.MbPolyhedricCell;
import obvanix.mesh.cell.MbTetrahedronCell;
import obvanix.mesh.topology.MbPolyhedronCellsSet;
import obvanix.mesh.topology.MbQuadrangleCellsSet;
import obvanix.mesh.topology.MbVolumeCellsSet;

import org.junit.Test;

public class CellSetsTest {
    @Test
    public void quadranglesTakeFourIdsPerCellAndAHalfOpenRange() {
        MbQuadrangleCellsSet set = new MbQuadrangleCellsSet();
        // Five ids give one quadrangle of 2, 3, 4, 5; the range still runs from 2 to one past the
        // largest id 6, so the leftover id counts toward the end.
        set.assign(2, 3, 4, 5, 6);
        assertEquals(1, set.getNumCells());
        assertEquals(5, set.getCell(0).getNodeIndex(3));
        assertEquals(2, set.getBeginNodeId());
        assertEquals(7, set.getEndNodeId());
    }

    @Test
    public void volumeCellsFromAListDropLeftoverIds() {
        MbVolumeCellsSet<MbTetrahedronCell> set = new MbVolumeCellsSet<>(4, MbTetrahedronCell::new);
        // Nine ids make two tetrahedra, 1-4 and 3-6; the leftover 9 is dropped and the range is
        // [1, 7).
        set.assign(Arrays.asList(1, 2, 3, 4, 3, 4, 5, 6, 9));
        assertEquals(2, set.getNumCells());
        assertEquals(1, set.getBeginNodeId());
        assertEquals(7, set.getEndNodeId());
    }

    @Test
    public void polyhedraFromFacesKeepOwnNodesAndMatchTheCellsAssign() {
        // Each face is three node ids, and offsets mark where each of the eight faces starts and
        // ends in values.
        int[] values = { 0, 1, 2, 0, 1, 3, 0, 2, 3, 1, 2, 3, 4, 5, 6, 4, 5, 7, 4, 6, 7, 5, 6, 7 };
        int[] offsets = { 0, 3, 6, 9, 12, 15, 18, 21, 24 };
        // Cell 0 uses faces 0 to 3 over nodes 0-3 and cell 1 uses faces 4 to 7 over nodes 4-7; the
        // last argument is the cell count.
        List<ArrayList<Integer>> faces = Arrays.asList(new ArrayList<>(Arrays.asList(0, 1, 2, 3)),
                                                       new ArrayList<>(Arrays.asList(4, 5, 6, 7)));
        MbPolyhedronCellsSet set = new MbPolyhedronCellsSet();
        set.assign(values, offsets, faces, 2);
        // Each cell keeps its own range: cell 0 ends at 4 and cell 1 begins at 4, while the set
        // spans [0, 8).
        assertEquals(4, set.getCell(0).getEndNodeId());
        assertEquals(4, set.getCell(1).getBeginNodeId());
        assertEquals(8, set.getEndNodeId());

        MbPolyhedricCell first = set.getCell(0), second = set.getCell(1);
        MbPolyhedronCellsSet copy = new MbPolyhedronCellsSet();
        // Assigning the cells directly gives the same set range.
        copy.assign(first, second);
        assertEquals(0, copy.getBeginNodeId());
        assertEquals(8, copy.getEndNodeId());
    }

    @Test(expected = UnsupportedOperationException.class)
    public void polyhedraRefuseAFlatIdList() {
        // Polyhedra need faces, so a flat id list throws.
        new MbPolyhedronCellsSet().assign(0, 1, 2, 3);
    }
}
