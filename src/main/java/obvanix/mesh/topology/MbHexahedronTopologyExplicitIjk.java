package obvanix.mesh.topology;

import com.openinventor.obvanix.mesh.StorageLayoutIJK;
import com.openinventor.obvanix.mesh.topology.MiHexahedronTopologyExplicitIjk;

import java.util.Arrays;

/**
 * IJK grid of hexahedra, each with its own 8 node ids, stored per cell in the adaptor's order.
 */
public class MbHexahedronTopologyExplicitIjk extends MbTopologyIjk implements MiHexahedronTopologyExplicitIjk {
    /**
     * Empty until assign, so getCellNodeIndices throws ArrayIndexOutOfBoundsException before then.
     */
    protected int[] m_nodeIds = new int[0];
    /**
     * Computed only in assign, so later writes into the shared array leave this value and
     * m_endNodeId stale.
     */
    protected long m_beginNodeId;
    protected long m_endNodeId;

    /**
     * Constructor; the topology has no node ids until assign is called.
     *
     * @param numI Number of cells along I.
     * @param numJ Number of cells along J.
     * @param numK Number of cells along K.
     * @param dir the ijk order for the storage locations
     */
    public MbHexahedronTopologyExplicitIjk(int numI, int numJ, int numK, StorageLayoutIJK dir) {
        super(numI, numJ, numK, dir);
    }

    /**
     * Assign 8 node ids per cell, cells in storage order; updates the time stamp.
     * The array is kept by reference.
     *
     * @param nodeIds Node ids of all cells.
     */
    public void assign(int... nodeIds) {
        m_nodeIds = nodeIds;
        // An empty array gives 0. For ids {3, 7, 5}, this gives 3.
        m_beginNodeId = Arrays.stream(nodeIds).min().orElse(0);
        // The length test is needed because getAsInt throws on an empty stream. For ids {3, 7, 5},
        // this gives 8.
        m_endNodeId = nodeIds.length == 0 ? 0 : Arrays.stream(nodeIds).max().getAsInt() + 1;
        // The stamp moves only after all three fields hold the new ids.
        touch();
    }

    /**
     * Get index of first node.
     * Returns the lowest node id given to assign, or 0 if none.
     *
     * @return the lowest node id
     */
    public long getBeginNodeId() {
        return m_beginNodeId;
    }

    /**
     * Get index after last node.
     * Returns one past the highest node id given to assign, or 0 if none.
     *
     * @return one past the highest node id
     */
    public long getEndNodeId() {
        return m_endNodeId;
    }

    /**
     * Writes the 8 node ids of cell (i,j,k) into nodes.
     *
     * @param i Cell index along I.
     * @param j Cell index along J.
     * @param k Cell index along K.
     * @param nodes Array of at least 8 entries receiving the node ids.
     */
    public void getCellNodeIndices(int i, int j, int k, long[] nodes) {
        // There are 8 ids per cell, in cell storage order. For example, storage index 2 starts at
        // entry 16 and covers 16 to 23.
        int first = 8 * (int) m_adaptor.getI(i, j, k);
        // nodes must have at least 8 entries, or this throws ArrayIndexOutOfBoundsException.
        for (int n = 0; n < 8; n++)
            nodes[n] = m_nodeIds[first + n];
    }
}
