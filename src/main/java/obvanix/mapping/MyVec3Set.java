package obvanix.mapping;

import com.openinventor.inventor.SbVec3d;
import com.openinventor.obvanix.mesh.StorageLayoutIJK;
import com.openinventor.obvanix.mesh.data.DataBinding;
import com.openinventor.obvanix.mesh.data.MiScalardSetI;
import com.openinventor.obvanix.mesh.data.MiScalardSetIjk;
import com.openinventor.obvanix.mesh.data.MiVec3dSetI;
import com.openinventor.obvanix.mesh.data.MiVec3dSetIjk;

import obvanix.mesh.data.MbDataSet;

/**
 * The examples' vector field over a numI x numJ x numK cell grid, per node or per cell (at the
 * cell centres): at the point (x,y,z) of the unit box spanned by the grid, the vector (y,z,x).
 * Values are stored with i growing fastest (KJI).
 */
public class MyVec3Set extends MbDataSet implements MiVec3dSetI, MiVec3dSetIjk {
    private final int[] m_numCells;
    private final int[] m_numValues;
    private final double m_offset;

    public MyVec3Set(int numI, int numJ, int numK) {
        this(numI, numJ, numK, DataBinding.PER_NODE);
    }

    public MyVec3Set(int numI, int numJ, int numK, DataBinding binding) {
        super("MyVec3Set", binding);
        // Per node there is one more value along each axis, at offset 0; per cell the offset is
        // 0.5, e.g. numI 4 puts i = 0 at 0.125.
        int extra = binding == DataBinding.PER_NODE ? 1 : 0;
        m_numCells = new int[] { numI, numJ, numK };
        m_numValues = new int[] { numI + extra, numJ + extra, numK + extra };
        m_offset = 0.5 - 0.5 * extra;
    }

    public double[] get(int i, int j, int k) {
        // The first component comes from j, the second from k and the third from i.
        return new double[] { (j + m_offset) / m_numCells[1], (k + m_offset) / m_numCells[2], (i + m_offset) / m_numCells[0] };
    }

    public double[] get(long index) {
        // index = i + nI*(j + nJ*k). For example, with 3 x 3 values per layer, index 13 is
        // (1,1,1).
        long jk = index / m_numValues[0];
        return get((int) (index % m_numValues[0]), (int) (jk % m_numValues[1]), (int) (jk / m_numValues[1]));
    }

    public StorageLayoutIJK getStorageLayout() {
        return StorageLayoutIJK.KJI;
    }

    /** Every component grows with the indices, so the first value holds the smallest components. */
    public SbVec3d getMin() {
        return new SbVec3d(get(0, 0, 0));
    }

    /** The last value holds the largest components. */
    public SbVec3d getMax() {
        return new SbVec3d(get(m_numValues[0] - 1, m_numValues[1] - 1, m_numValues[2] - 1));
    }

    /**
     * The lengths of the vectors; as the components are not negative, the smallest and largest
     * lengths are those of getMin and getMax.
     */
    public class Magnitude implements MiScalardSetI, MiScalardSetIjk {
        public double get(long index) {
            return new SbVec3d(MyVec3Set.this.get(index)).length();
        }

        public double get(int i, int j, int k) {
            return new SbVec3d(MyVec3Set.this.get(i, j, k)).length();
        }

        public double getMin() {
            // Per node the minimum vector is (0,0,0), length 0, and the maximum (1,1,1), length
            // about 1.732.
            return MyVec3Set.this.getMin().length();
        }

        public double getMax() {
            return MyVec3Set.this.getMax().length();
        }

        public StorageLayoutIJK getStorageLayout() {
            return StorageLayoutIJK.KJI;
        }

        public DataBinding getBinding() {
            return MyVec3Set.this.getBinding();
        }

        public String getName() {
            return MyVec3Set.this.getName() + " magnitude";
        }

        /**
         * Shares the vector set's time stamp, so a change there shows here too.
         */
        public long getTimeStamp() {
            return MyVec3Set.this.getTimeStamp();
        }
    }
}
