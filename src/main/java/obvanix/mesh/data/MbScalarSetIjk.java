package obvanix.mesh.data;

import com.openinventor.obvanix.mesh.StorageLayoutIJK;
import com.openinventor.obvanix.mesh.data.DataBinding;
import com.openinventor.obvanix.mesh.data.MiScalardSetIjk;

import obvanix.mesh.MbIjkToI;

/**
 * Scalars by (i,j,k), stored in the adaptor's order.
 */
public class MbScalarSetIjk extends MbScalarSetI implements MiScalardSetIjk {
    private final MbIjkToI m_adaptor;

    public MbScalarSetIjk(String name, DataBinding binding, MbIjkToI adaptor, double[] values) {
        super(name, binding, values);
        m_adaptor = adaptor;
    }

    public double get(int i, int j, int k) {
        return get(m_adaptor.getI(i, j, k));
    }

    public StorageLayoutIJK getStorageLayout() {
        return m_adaptor.getStorageLayout();
    }
}
