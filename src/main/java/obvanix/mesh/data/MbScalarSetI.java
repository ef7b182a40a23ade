package obvanix.mesh.data;

import com.openinventor.obvanix.mesh.data.DataBinding;
import com.openinventor.obvanix.mesh.data.MiScalardSetI;

import java.util.Arrays;

/**
 * Scalars by node or cell index.
 */
public class MbScalarSetI extends MbDataSet implements MiScalardSetI {
    protected final double[] m_values;

    /**
     * Constructor.
     *
     * @param name Name of the data set.
     * @param binding Whether the values are per node or per cell.
     * @param values Scalar values by index, kept by reference.
     */
    public MbScalarSetI(String name, DataBinding binding, double[] values) {
        super(name, binding);
        // The array is kept by reference, so writes to it change this set without moving the time
        // stamp.
        m_values = values;
    }

    /**
     * Returns the scalar value at an index.
     *
     * @param index Node or cell index.
     * @return the value.
     */
    public double get(long index) {
        // The index is narrowed to int. An index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return m_values[(int) index];
    }

    /**
     * Returns the smallest value.
     *
     * @return the smallest value, or 0 if there are no values.
     */
    public double getMin() {
        // Scans every value on each call. An empty set gives 0, which looks the same as a real
        // minimum of 0.
        return Arrays.stream(m_values).min().orElse(0);
    }

    /**
     * Returns the largest value.
     *
     * @return the largest value, or 0 if there are no values.
     */
    public double getMax() {
        // Scans every value on each call. An empty set gives 0, which looks the same as a real
        // maximum of 0.
        return Arrays.stream(m_values).max().orElse(0);
    }
}
