package obvanix.mesh.topology;

/**
 * A flat sequence of node ids, read by the topologies to build their cells.
 */
public interface NodeIdProvider {
    /**
     * Returns the number of node ids.
     *
     * @return the number of node ids
     */
    int size();

    /**
     * Returns a node id.
     *
     * @param index Position of the node id in the sequence.
     * @return the node id
     */
    long get(int index);
}
