package obvanix.mesh.cell;

/**
 * Base of the explicit cells: the node ids of the cell.
 */
public abstract class MbCell {
    /**
     * Shared with the caller in the cell types that pass an array through; later writes to it
     * change this cell.
     */
    protected final long[] m_nodeIds;

    /**
     * Constructor.
     *
     * @param nodeIds Node ids of the cell, kept by reference.
     */
    protected MbCell(long... nodeIds) {
        m_nodeIds = nodeIds;
    }

    /**
     * Returns the number of nodes of the cell.
     *
     * @return the number of node ids.
     */
    public int getNumNodes() {
        return m_nodeIds.length;
    }

    /**
     * Returns the node id of a node of the cell.
     *
     * @param node Index of the node in the cell.
     * @return the node id.
     */
    public long getNodeIndex(int node) {
        return m_nodeIds[node];
    }

    /**
     * Returns the lowest node id of the cell.
     *
     * @return the lowest node id, or Long.MAX_VALUE if the cell has no nodes.
     */
    public long getBeginNodeId() {
        // Starts at Long.MAX_VALUE so an empty cell yields Long.MAX_VALUE. For ids {5, 2, 9}, this
        // returns 2.
        long begin = Long.MAX_VALUE;
        for (long id : m_nodeIds)
            begin = Math.min(begin, id);
        return begin;
    }

    /**
     * Returns one past the highest node id of the cell.
     *
     * @return one past the highest node id, or 0 if the cell has no nodes.
     */
    public long getEndNodeId() {
        // Starts at 0, so an empty cell yields 0. For ids {5, 2, 9}, this returns 10, giving the
        // half-open range [2, 10).
        long end = 0;
        for (long id : m_nodeIds)
            end = Math.max(end, id + 1);
        return end;
    }
}
