package obvanix.mesh.cell;

/**
 * Base of the explicit cells: the node ids of the cell.
 */
public abstract class MbCell {
    protected final long[] m_nodeIds;

    protected MbCell(long... nodeIds) {
        m_nodeIds = nodeIds;
    }

    public int getNumNodes() {
        return m_nodeIds.length;
    }

    public long getNodeIndex(int node) {
        return m_nodeIds[node];
    }

    /** Lowest node id of the cell. */
    public long getBeginNodeId() {
        long begin = Long.MAX_VALUE;
        for (long id : m_nodeIds)
            begin = Math.min(begin, id);
        return begin;
    }

    /** One past the highest node id of the cell. */
    public long getEndNodeId() {
        long end = 0;
        for (long id : m_nodeIds)
            end = Math.max(end, id + 1);
        return end;
    }
}
