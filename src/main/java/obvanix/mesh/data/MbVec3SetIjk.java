package obvanix.mesh.data;

import com.openinventor.obvanix.mesh.StorageLayoutIJK;
import com.openinventor.obvanix.mesh.data.DataBinding;
import com.openinventor.obvanix.mesh.data.MiVec3dSetIjk;

import obvanix.mesh.MbIjkToI;

/**
 * Vectors by (i,j,k), kept in one array x0,y0,z0,x1,... in the adaptor's order.
 */
public class MbVec3SetIjk extends MbDataSet implements MiVec3dSetIjk {
    private final MbIjkToI m_adaptor;
    /**
     * Holds three doubles per vector, so the length must be 3 times the number of vectors.
     */
    private final double[] m_values;

    /**
     * Constructor.
     *
     * @param name Name of the data set.
     * @param binding Whether the values are per node or per cell.
     * @param adaptor Converts (i,j,k) into the index of a vector.
     * @param values Vectors x0,y0,z0,x1,... in the adaptor's order, kept by reference.
     */
    public MbVec3SetIjk(String name, DataBinding binding, MbIjkToI adaptor, double[] values) {
        // This class does not extend MbScalarSetI, so MbMesh.getScalarSet on this set's name
        // throws ClassCastException.
        super(name, binding);
        m_adaptor = adaptor;
        m_values = values;
    }

    /**
     * Returns a copy of the vector at (i,j,k).
     *
     * @param i Index along I.
     * @param j Index along J.
     * @param k Index along K.
     * @return an array {x, y, z}.
     */
    public double[] get(int i, int j, int k) {
        // Adaptor index times 3. For example, index 4 reads entries 12, 13 and 14.
        int n = 3 * (int) m_adaptor.getI(i, j, k);
        // Returns a new array, so writing to it leaves the stored vector unchanged.
        return new double[] { m_values[n], m_values[n + 1], m_values[n + 2] };
    }

    /**
     * Returns the storage layout of the adaptor.
     *
     * @return the storage layout.
     */
    public StorageLayoutIJK getStorageLayout() {
        return m_adaptor.getStorageLayout();
    }
}
