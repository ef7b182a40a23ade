package obvanix.mesh;

/**
 * Converts (i,j) indices into a storage index: i + stride*j.
 */
public class MbIjToI {
    private final long m_stride;

    public MbIjToI(int stride) {
        m_stride = stride;
    }

    public long getI(long i, long j) {
        return i + m_stride * j;
    }
}
