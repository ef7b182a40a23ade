package obvanix.mesh.topology;

/**
 * A flat sequence of node ids, read by the topologies to build their cells.
 */
public interface NodeIdProvider {
    int size();

    long get(int index);
}
