package obvanix.mesh.topology;

import com.openinventor.obvanix.MxTimeStamp;
import com.openinventor.obvanix.mesh.StorageLayoutIJK;
import com.openinventor.obvanix.mesh.topology.MiTopologyIjk;

import java.util.BitSet;

import obvanix.mesh.MbIjkToI;

/**
 * The Class MbTopologyIjk.
 */
public class MbTopologyIjk extends MbTopology implements MiTopologyIjk {

    /**
     * Constructor.
     *
     * @param numI the stride length along I
     * @param numJ the stride length along J
     * @param numK the stride length along K
     * @param dir the ijk order for the storage locations
     */
    public MbTopologyIjk(int numI, int numJ, int numK, StorageLayoutIJK dir) {
        // The adaptor maps (i,j,k) to a storage index in the order given by dir.
        m_adaptor = new MbIjkToI(numI, numJ, numK, dir);
        m_numI = numI;
        m_numJ = numJ;
        m_numK = numK;
        // numI*numJ*numK is computed in int and can overflow for very large grids.
        m_deadCells = new BitSet(numI * numJ * numK);
        // This flag only ever turns on; clearing every dead flag later does not reset it.
        m_hasDeadCells = false;
    }

    /**
     * Get a reference to the ijk-to-i adaptor.
     *
     * @return a reference to the ijk-to-i adaptor.
     */
    public MbIjkToI getAdaptor() {
        return m_adaptor;
    }

    /**
     * Return the number of cells along I storage direction.
     *
     * @return the number of cells defined along I.
     */
    public int getNumCellsI() {
        return m_numI;
    }

    /**
     * Return the number of cells along J storage direction.
     *
     * @return the number of cells defined along J.
     */
    public int getNumCellsJ() {
        return m_numJ;
    }

    /**
     * Return the number of cells along K storage direction.
     *
     * @return the number of cells defined along K.
     */
    public int getNumCellsK() {
        return m_numK;
    }

    /**
     * Check for dead cell in topology.
     * Returns true if at least one cell has been flagged dead.
     *
     * @return true, if a cell has been flagged dead
     */
    public boolean hasDeadCells() {
        return m_hasDeadCells;
    }

    /**
     * Test if cell {i,j,k} is dead.
     *
     * @param i Cell index along I.
     * @param j Cell index along J.
     * @param k Cell index along K.
     * @return true, if the cell is flagged dead
     */
    public boolean isDead(int i, int j, int k) {
        return m_deadCells.get((int) m_adaptor.getI(i, j, k));
    }

    /**
     * Returns a string identifying cell {i,j,k}.
     *
     * @param i Cell index along I.
     * @param j Cell index along J.
     * @param k Cell index along K.
     * @return Name of cell.
     */
    public String getCellName(int i, int j, int k) {
        return "(" + i + "," + j + "," + k + ")";
    }

    /**
     * Set cell "dead" flag to given boolean value.
     * Compute global index of the cell on the global storage from i, j and k indices.
     *
     * @param i Cell index along I.
     * @param j Cell index along J.
     * @param k Cell index along K.
     * @param dead Value of "dead" flag for given cell.
     */
    public void setDeadFlag(int i, int j, int k, boolean dead) {
        // Only upper bounds are checked, so negative indices are not filtered out here.
        if ((i < m_numI) && (j < m_numJ) && (k < m_numK)) {
            m_deadCells.set((int) m_adaptor.getI(i, j, k), dead);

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
    protected MbIjkToI m_adaptor;
    /** Dimension along I.  */
    protected int m_numI;
    /** Dimension along J.  */
    protected int m_numJ;
    /** Dimension along K.  */
    protected int m_numK;
    
    /** Global dead cells flag. */
    protected boolean m_hasDeadCells;
}
