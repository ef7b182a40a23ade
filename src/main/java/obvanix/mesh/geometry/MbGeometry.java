package obvanix.mesh.geometry;

import com.openinventor.obvanix.MxTimeStamp;

/**
 * Base of the geometries: the time stamp that tells the extractors the coordinates changed.
 */
public abstract class MbGeometry {
    protected long m_timeStamp = MxTimeStamp.getTimeStamp();

    public long getTimeStamp() {
        return m_timeStamp;
    }

    /** Call after editing the coordinates. */
    public void touch() {
        m_timeStamp = MxTimeStamp.getTimeStamp();
    }
}
