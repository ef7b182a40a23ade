package obvanix.mesh.data;

import com.openinventor.obvanix.mesh.StorageLayoutIJK;
import com.openinventor.obvanix.mesh.data.DataBinding;
import com.openinventor.obvanix.mesh.data.MiScalardSetIjk;

import obvanix.mesh.MbIjkToI;

/**
 * Scalars by (i,j,k), stored in the adaptor's order.
 */
public class MbScalarSetIjk extends MbScalarSetI implements MiScalardSetIjk {
    /**
     * The values array must follow this adaptor's ordering, or get(i,j,k) returns the wrong
     * entries.
     */
    private final MbIjkToI m_adaptor;

    /**
     * Constructor.
     *
     * @param name Name of the data set.
     * @param binding Whether the values are per node or per cell.
     * @param adaptor Converts (i,j,k) into the index of a value.
     * @param values Scalar values in the adaptor's order, kept by reference.
     */
    public MbScalarSetIjk(String name, DataBinding binding, MbIjkToI adaptor, double[] values) {
        // Name, binding and the shared array are held by MbScalarSetI, so get(long), getMin and
        // getMax read the same values.
        super(name, binding, values);
        m_adaptor = adaptor;
    }

    /**
     * Returns the scalar value at (i,j,k).
     *
     * @param i Index along I.
     * @param j Index along J.
     * @param k Index along K.
     * @return the value.
     */
    public double get(int i, int j, int k) {
        // Bounds are checked only against the flat array, after the adaptor's conversion.
        return get(m_adaptor.getI(i, j, k));
    }

    /**
     * Returns the storage layout of the adaptor.
     *
     * @return the storage layout.
     */
    public StorageLayoutIJK getStorageLayout() {
        // The layout is whatever the adaptor reports. This set does not store a layout of its own.
        return m_adaptor.getStorageLayout();
    }
}
