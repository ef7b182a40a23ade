package obvanix.mesh.topology;

/**
 * Node ids read from an int array.
 */
public class NodeIdArray implements NodeIdProvider {
    private final int[] m_array;

    /**
     * Constructor.
     *
     * @param array Node ids, kept by reference.
     */
    public NodeIdArray(int[] array) {
        m_array = array;
    }

    /**
     * Returns the number of node ids.
     *
     * @return the length of the array
     */
    public int size() {
        return m_array.length;
    }

    /**
     * Returns a node id.
     *
     * @param index Position of the node id in the array.
     * @return the node id
     */
    public long get(int index) {
        // The array is not copied. Each int is widened to long.
        return m_array[index];
    }
}
