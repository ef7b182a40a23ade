package obvanix.mesh;

import com.openinventor.obvanix.mesh.StorageLayoutIJK;

/**
 * Converts (i,j,k) indices into a storage index for a numI x numJ x numK block stored in the given
 * layout, whose letters go from the slowest to the fastest growing index.
 */
public class MbIjkToI {
    private final StorageLayoutIJK m_layout;
    private final int[] m_order;
    private final long[] m_dims;

    /**
     * Constructor.
     *
     * @param numI Number of entries along I.
     * @param numJ Number of entries along J.
     * @param numK Number of entries along K.
     * @param layout Storage layout, its letters from the slowest to the fastest growing index.
     */
    public MbIjkToI(int numI, int numJ, int numK, StorageLayoutIJK layout) {
        m_layout = layout;
        m_dims = new long[] { numI, numJ, numK };
        m_order = new int[3];
        for (int n = 0; n < 3; n++)
            m_order[n] = layout.name().charAt(n) - 'I';
    }

    /**
     * Returns the storage index of (i,j,k) in the storage layout.
     *
     * @param i Index along I.
     * @param j Index along J.
     * @param k Index along K.
     * @return the storage index.
     */
    public long getI(int i, int j, int k) {
        long[] ijk = { i, j, k };
        long index = 0;
        for (int axis : m_order)
            index = index * m_dims[axis] + ijk[axis];
        return index;
    }

    /**
     * Returns the storage layout given to the constructor.
     *
     * @return the storage layout.
     */
    public StorageLayoutIJK getStorageLayout() {
        return m_layout;
    }
}
