package obvanix.mesh.topology;

import java.util.List;

/**
 * Node ids read from a list of integers.
 */
public class NodeIdList implements NodeIdProvider {
    private final List<Integer> m_list;

    public NodeIdList(List<Integer> list) {
        m_list = list;
    }

    public int size() {
        return m_list.size();
    }

    public long get(int index) {
        return m_list.get(index);
    }
}
