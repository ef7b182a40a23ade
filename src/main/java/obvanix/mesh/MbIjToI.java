package obvanix.mesh;

/**
 * Converts (i,j) indices into a storage index: i + stride*j.
 */
public class MbIjToI {
    private final long m_stride;

    /**
     * Constructor.
     *
     * @param stride Stride to convert (i, j) indices into a storage index.
     */
    public MbIjToI(int stride) {
        m_stride = stride;
    }

    /**
     * Returns the storage index i + stride*j of (i,j).
     *
     * @param i Index along the fastest growing direction.
     * @param j Index along the slowest growing direction.
     * @return the storage index.
     */
    public long getI(long i, long j) {
        // Computed in long. For example, stride 10 and (3,2) give 23.
        return i + m_stride * j;
    }
}
