package obvanix.mesh.topology;

import java.util.List;

/**
 * Node ids read from a list of integers.
 */
public class NodeIdList implements NodeIdProvider {
    private final List<Integer> m_list;

    /**
     * Constructor.
     *
     * @param list Node ids, kept by reference.
     */
    public NodeIdList(List<Integer> list) {
        m_list = list;
    }

    /**
     * Returns the number of node ids.
     *
     * @return the size of the list
     */
    public int size() {
        return m_list.size();
    }

    /**
     * Returns a node id.
     *
     * @param index Position of the node id in the list.
     * @return the node id
     */
    public long get(int index) {
        // Each Integer is unboxed, so a null element throws NullPointerException. The list is not
        // copied.
        return m_list.get(index);
    }
}
