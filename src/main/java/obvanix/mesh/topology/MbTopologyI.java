package obvanix.mesh.topology;

import com.openinventor.obvanix.MxTimeStamp;
import com.openinventor.obvanix.mesh.cell.MiVolumeCell;
import com.openinventor.obvanix.mesh.topology.MiVolumeTopologyExplicitI;

import java.util.BitSet;
import java.util.List;

/**
 * The Class MbTopologyI.
 *
 * @param <Cell> the generic type
 */
public abstract class MbTopologyI<Cell extends MiVolumeCell> implements MiVolumeTopologyExplicitI<Cell> {

    // Constructor.
    /**
     * Constructor.
     * Time stamp m_timeStamp set to current value of MxTimeStamp.getTimeStamp().
     */
    public MbTopologyI() {
        m_timeStamp = MxTimeStamp.getTimeStamp();
        // An empty mask means no cells are dead and lets hasDeadCells and isDead work before any
        // flags are assigned.
        m_deadCells = new BitSet(0);
    }

    /**
     * Get time stamp of whole topology.
     * Time stamp is updated when method touch() or assignDeadFlags(boolean[]) is called.
     *
     * @return the time stamp
     */
    public long getTimeStamp() {
        return m_timeStamp;
    }

    /**
     * Change time stamp.
     * Sets the time stamp to the current value of MxTimeStamp.getTimeStamp().
     */
    public void touch() {
        m_timeStamp = MxTimeStamp.getTimeStamp();
    }

    /**
     * Auxiliary method that builds the cells from the node ids
     * given by a NodeIdProvider.
     *
     * @param np A NodeIdProvider instance.
     */
    protected abstract void assign(NodeIdProvider np);

    /**
     * Time stamp marking last modification of geometry or of topology
     * This is an indicator for the rendering managers.
     */
    protected long m_timeStamp;

    /**
     * Dead cells flags bitmask.
     */
    protected BitSet m_deadCells;

    /**
     * Check for dead cell in topology.
     * Returns true if there is at least a dead cell in the block.
     *
     * @return true, if m_deadCells is not empty
     */
    public boolean hasDeadCells() {
        // BitSet.isEmpty is true when no bit is set, so an array of all-false flags counts as
        // having no dead cells.
        return !m_deadCells.isEmpty();
    }

    /**
     * Test if cell n is dead.
     *
     * @param n Cell index.
     * @return true, if bit n is set in bit map
     */
    public boolean isDead(long n) {
        // Indices past the last assigned flag read as false, which means alive.
        return m_deadCells.get((int) n);
    }

    /**
     * Returns a string identifying cell n.
     *
     * @param n Cell index.
     * @return Name of cell.
     */
    public String getCellName(long n) {
        return String.valueOf(n);
    }

    /**
     * Assignment method of masking dead cell flags to the topology.
     * Updates the time stamp of the topology.
     *
     * @param flags flags if cell is dead.
     */
    public void assignDeadFlags(boolean[] flags) {
        int n = 0;

        m_deadCells = new BitSet(flags.length);
        for (boolean flag : flags) {
            m_deadCells.set(n, flag);
            n++;
        }

        m_timeStamp = MxTimeStamp.getTimeStamp();
    }

    /**
     * Convenience method to assign the cells of a topology via a List of Integer.
     *
     * @param list A list of integers providing the nodeIds for the cells.
     */
    public void assign(List<Integer> list) {
        // Both convenience overloads route to the abstract NodeIdProvider form, so a subclass that
        // rejects it, as the polyhedron set does, rejects these as well.
        assign(new NodeIdList(list));
    }

    /**
     * Convenience method to assign the cells of a topology via an array of int.
     *
     * @param array An array of ints providing the nodeIds for the cells.
     */
    public void assign(int... array) {
        assign(new NodeIdArray(array));
    }
}
