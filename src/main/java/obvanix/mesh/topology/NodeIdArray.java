package obvanix.mesh.topology;

/**
 * Node ids read from an int array.
 */
public class NodeIdArray implements NodeIdProvider {
    private final int[] m_array;

    public NodeIdArray(int[] array) {
        m_array = array;
    }

    public int size() {
        return m_array.length;
    }

    public long get(int index) {
        return m_array[index];
    }
}
