package obvanix.mesh.geometry;

import com.openinventor.obvanix.MxTimeStamp;

/**
 * Base of the geometries: the time stamp that tells the extractors the coordinates changed.
 */
public abstract class MbGeometry {
    /**
     * Stamped at construction. Only touch() moves it afterwards.
     */
    protected long m_timeStamp = MxTimeStamp.getTimeStamp();

    /**
     * Get time stamp of the geometry.
     * Time stamp is updated when method touch() is called.
     *
     * @return the time stamp
     */
    public long getTimeStamp() {
        return m_timeStamp;
    }

    /**
     * Change time stamp; call after editing the coordinates.
     * Sets the time stamp to the current value of MxTimeStamp.getTimeStamp().
     */
    public void touch() {
        // The coordinate setters of MbMeshGeometry do not call this, so callers must call it after
        // their edits.
        m_timeStamp = MxTimeStamp.getTimeStamp();
    }
}
