package obvanix.mesh.topology;

import com.openinventor.obvanix.MxTimeStamp;

import java.util.BitSet;

/**
 * Base of the structured topologies: time stamp and dead cell flags.
 */
public abstract class MbTopology {
    protected long m_timeStamp;
    protected BitSet m_deadCells;

    protected MbTopology() {
        m_timeStamp = MxTimeStamp.getTimeStamp();
    }

    public long getTimeStamp() {
        return m_timeStamp;
    }

    public void touch() {
        m_timeStamp = MxTimeStamp.getTimeStamp();
    }
}
