package obvanix.mesh.topology;

import com.openinventor.obvanix.mesh.cell.MiVolumeCell;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import obvanix.mesh.cell.MbCell;

/**
 * Explicit list of volume cells with a fixed number of nodes each (4 for tetrahedra, 8 for
 * hexahedra), built from a flat list of node ids.
 */
public class MbVolumeCellsSet<Cell extends MbCell & MiVolumeCell> extends MbTopologyI<Cell> {
    /**
     * Rebuilt from scratch by each call to assign.
     */
    protected List<Cell> m_cells = new ArrayList<>();
    protected long m_beginNodeId;
    protected long m_endNodeId;
    private final int m_numNodesPerCell;
    /**
     * Called once per cell with a fresh array, for example MbTetrahedronCell::new.
     */
    private final Function<long[], Cell> m_newCell;

    /**
     * Constructor.
     *
     * @param numNodesPerCell Number of node ids per cell.
     * @param newCell Makes a cell from its node ids.
     */
    public MbVolumeCellsSet(int numNodesPerCell, Function<long[], Cell> newCell) {
        m_numNodesPerCell = numNodesPerCell;
        m_newCell = newCell;
    }

    /**
     * Get cell.
     * Returns a reference to cell n.
     *
     * @param n Cell index.
     * @return the cell
     */
    public Cell getCell(long n) {
        return m_cells.get((int) n);
    }

    /**
     * Return the number of cells defined in the set.
     *
     * @return the number of cells
     */
    public long getNumCells() {
        return m_cells.size();
    }

    /**
     * Get index of first node.
     * Returns the lowest node id of the assigned cells.
     *
     * @return the lowest node id
     */
    public long getBeginNodeId() {
        return m_beginNodeId;
    }

    /**
     * Get index after last node.
     * Returns one past the highest node id of the assigned cells.
     *
     * @return one past the highest node id
     */
    public long getEndNodeId() {
        return m_endNodeId;
    }

    /**
     * Every m_numNodesPerCell ids make one cell; ids left over make none. The node range is the
     * half-open range of the ids of the cells. The old cells are cleared first and the time stamp
     * is updated.
     *
     * @param np A NodeIdProvider instance.
     */
    @Override
    protected void assign(NodeIdProvider np) {
        // Clearing first makes assign replace the cells rather than append to them.
        m_cells.clear();
        // These start values mean empty input leaves begin at Long.MAX_VALUE and end at 0, unlike
        // the hexahedron IJK topology, which gives 0 and 0.
        m_beginNodeId = Long.MAX_VALUE;
        m_endNodeId = 0;
        // Trailing ids that cannot fill a cell are dropped. For example, 10 ids with 4 per cell
        // give 2 cells and ignore the last 2 ids.
        for (int c = 0; c + m_numNodesPerCell <= np.size(); c += m_numNodesPerCell) {
            // Each cell gets a new array because the cell types may keep it by reference.
            long[] ids = new long[m_numNodesPerCell];
            for (int n = 0; n < ids.length; n++)
                ids[n] = np.get(c + n);
            Cell cell = m_newCell.apply(ids);
            // Merges each cell's range, so the set's range is the half-open range of all ids used.
            m_beginNodeId = Math.min(m_beginNodeId, cell.getBeginNodeId());
            m_endNodeId = Math.max(m_endNodeId, cell.getEndNodeId());
            m_cells.add(cell);
        }
        // The stamp moves only after all cells and the range are rebuilt.
        touch();
    }
}
