package obvanix.mesh.topology;

import com.openinventor.obvanix.MxTimeStamp;

import java.util.BitSet;

/**
 * Base of the structured topologies: time stamp and dead cell flags.
 */
public abstract class MbTopology {
    protected long m_timeStamp;
    protected BitSet m_deadCells;

    /**
     * Constructor.
     * Time stamp m_timeStamp set to current value of MxTimeStamp.getTimeStamp().
     */
    protected MbTopology() {
        // Stamped at construction, so a new topology already differs from any earlier stamp.
        m_timeStamp = MxTimeStamp.getTimeStamp();
    }

    /**
     * Get time stamp of the topology.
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
        // Callers that change the cells must call this so the change shows in getTimeStamp().
        m_timeStamp = MxTimeStamp.getTimeStamp();
    }
}
