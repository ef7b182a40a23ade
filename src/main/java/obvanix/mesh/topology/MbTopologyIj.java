package obvanix.mesh.topology;

import com.openinventor.obvanix.MxTimeStamp;
import com.openinventor.obvanix.mesh.topology.MiTopologyIj;

import java.util.BitSet;

import obvanix.mesh.MbIjToI;

/**
 * The Class MbTopologyIj.
 */
public class MbTopologyIj extends MbTopology implements MiTopologyIj {

    /**
     * Constructor.
     * Time stamp m_timeStamp set to current value of MxTimeStamp.getTimeStamp().
     *
     * @param stride Stride to convert 2D into 1D storage, also the number of cells along I.
     * @param numJ Number of cells along J storage direction.
     */
    public MbTopologyIj(int stride, int numJ) {
        m_adaptor = new MbIjToI(stride);
        // The stride doubles as the cell count along I, so storage index is taken to be i +
        // stride*j.
        m_numI = stride;
        m_numJ = numJ;
        m_timeStamp = MxTimeStamp.getTimeStamp();
        // stride*numJ is computed in int arithmetic and sizes the mask for every cell up front.
        m_deadCells = new BitSet(stride * numJ);
        // This flag only ever turns on; clearing every dead flag later does not reset it.
        m_hasDeadCells = false;
    }

    /**
     * Return the number of cells along I storage direction ie fastest growing index.
     *
     * @return the i storage stride length
     */
    public long getNumCellsI() {
        return m_numI;
    }

    /**
     * Return the number of cells along J storage direction ie slowest growing index.
     *
     * @return the j storage stride length
     */
    public long getNumCellsJ() {
        return m_numJ;
    }

    /**
     * Check for dead cell in topology.
     * Returns true if at least one cell has been flagged dead.
     *
     * @return true, if hasDeadCells is true
     */
    public boolean hasDeadCells() {
        return m_hasDeadCells;
    }

    /**
     * Test if cell {i,j} is dead.
     *
     * @param i Cell index along fastest growing storage direction.
     * @param j Cell index along slowest growing storage direction.
     * @return true, if bit n is set in bitmap
     */
    public boolean isDead(long i, long j) {
        return m_deadCells.get((int) m_adaptor.getI(i, j));
    }

    /**
     * Returns a string identifying cell {i,j}.
     *
     * @param i Cell index along fastest growing storage direction.
     * @param j Cell index along slowest growing storage direction.
     * @return Name of cell.
     */
    public String getCellName(long i, long j) {
        return "(" + i + "," + j + ")";
    }

    /**
     * Set cell "dead" flag to given boolean value.
     * Compute global index of the cell on the global storage from i and j indices.
     *
     * @param i Cell index along fastest growing storage direction.
     * @param j Cell index along slowest growing storage direction.
     * @param dead Value of "dead" flag for given cell.
     */
    public void setDeadFlag(long i, long j, boolean dead) {
        // Only upper bounds are checked, so negative indices are not filtered out here.
        if ((i < m_numI) && (j < m_numJ)) {
            m_deadCells.set((int) m_adaptor.getI(i, j), dead);

            // Update dead cells indicator.
            m_hasDeadCells |= dead;

            // Touch topology.
            // The cell information (property contained in m_deadCells array) is changed
            // We need to increment the timestamp of the block (we touch the topological array and
            // the block that points on it).
            m_timeStamp = MxTimeStamp.getTimeStamp();
        }
    }

    /** Storage index adaptor. */
    protected MbIjToI m_adaptor;

    /** Dimension along 1st dimension. */
    protected int m_numI;

    /** Dimension along 2nd dimension. */
    protected int m_numJ;

    /** Global dead cells flag. */
    protected boolean m_hasDeadCells;
}
