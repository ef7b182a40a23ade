package obvanix.mesh.data;

import com.openinventor.obvanix.MxTimeStamp;
import com.openinventor.obvanix.mesh.data.DataBinding;

/**
 * Base of the data sets: name, binding and time stamp.
 */
public abstract class MbDataSet {
    protected String m_name;
    protected DataBinding m_binding;
    protected long m_timeStamp = MxTimeStamp.getTimeStamp();

    protected MbDataSet() {
    }

    protected MbDataSet(String name, DataBinding binding) {
        m_name = name;
        m_binding = binding;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public DataBinding getBinding() {
        return m_binding;
    }

    public long getTimeStamp() {
        return m_timeStamp;
    }

    /** Call after editing the values. */
    public void touch() {
        m_timeStamp = MxTimeStamp.getTimeStamp();
    }
}
