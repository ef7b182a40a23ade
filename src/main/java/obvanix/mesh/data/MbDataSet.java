package obvanix.mesh.data;

import com.openinventor.obvanix.MxTimeStamp;
import com.openinventor.obvanix.mesh.data.DataBinding;

/**
 * Base of the data sets: name, binding and time stamp.
 */
public abstract class MbDataSet {
    protected String m_name;
    protected DataBinding m_binding;
    /**
     * Stamped at construction, so a new set already differs from any stamp recorded before it.
     */
    protected long m_timeStamp = MxTimeStamp.getTimeStamp();

    /**
     * Constructor with no name and no binding.
     */
    protected MbDataSet() {
    }

    /**
     * Constructor.
     *
     * @param name Name of the data set.
     * @param binding Whether the values are per node or per cell.
     */
    protected MbDataSet(String name, DataBinding binding) {
        // MbMesh.addDataSet reads the name only when the set is added.
        m_name = name;
        m_binding = binding;
    }

    /**
     * Returns the name of the data set.
     *
     * @return the name.
     */
    public String getName() {
        return m_name;
    }

    /**
     * Sets the name of the data set.
     *
     * @param name The new name.
     */
    public void setName(String name) {
        // Renaming a set that is already in a mesh leaves it under its old key there. This does
        // not update the time stamp.
        m_name = name;
    }

    /**
     * Returns whether the values are per node or per cell.
     *
     * @return the data binding.
     */
    public DataBinding getBinding() {
        return m_binding;
    }

    /**
     * Get time stamp of the data set.
     * Time stamp is updated when method touch() is called.
     *
     * @return the time stamp
     */
    public long getTimeStamp() {
        return m_timeStamp;
    }

    /**
     * Change time stamp; call after editing the values.
     * Sets the time stamp to the current value of MxTimeStamp.getTimeStamp().
     */
    public void touch() {
        // Only this method moves the stamp after construction. Editing the shared values array
        // does not.
        m_timeStamp = MxTimeStamp.getTimeStamp();
    }
}
