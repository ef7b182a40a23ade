package obvanix.mesh.data;

import com.openinventor.obvanix.mesh.data.DataBinding;
import com.openinventor.obvanix.mesh.data.MiScalardSetI;

import java.util.Arrays;

/**
 * Scalars by node or cell index.
 */
public class MbScalarSetI extends MbDataSet implements MiScalardSetI {
    protected final double[] m_values;

    public MbScalarSetI(String name, DataBinding binding, double[] values) {
        super(name, binding);
        m_values = values;
    }

    public double get(long index) {
        return m_values[(int) index];
    }

    public double getMin() {
        return Arrays.stream(m_values).min().orElse(0);
    }

    public double getMax() {
        return Arrays.stream(m_values).max().orElse(0);
    }
}
