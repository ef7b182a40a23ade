package obvanix.mesh.topology;

import com.openinventor.obvanix.mesh.StorageLayoutIJK;
import com.openinventor.obvanix.mesh.topology.MiHexahedronTopologyExplicitIjk;

import java.util.Arrays;

/**
 * IJK grid of hexahedra, each with its own 8 node ids, stored per cell in the adaptor's order.
 */
public class MbHexahedronTopologyExplicitIjk extends MbTopologyIjk implements MiHexahedronTopologyExplicitIjk {
    protected int[] m_nodeIds = new int[0];
    protected long m_beginNodeId;
    protected long m_endNodeId;

    public MbHexahedronTopologyExplicitIjk(int numI, int numJ, int numK, StorageLayoutIJK dir) {
        super(numI, numJ, numK, dir);
    }

    /**
     * Assign 8 node ids per cell, cells in storage order; updates the time stamp.
     */
    public void assign(int... nodeIds) {
        m_nodeIds = nodeIds;
        m_beginNodeId = Arrays.stream(nodeIds).min().orElse(0);
        m_endNodeId = nodeIds.length == 0 ? 0 : Arrays.stream(nodeIds).max().getAsInt() + 1;
        touch();
    }

    public long getBeginNodeId() {
        return m_beginNodeId;
    }

    public long getEndNodeId() {
        return m_endNodeId;
    }

    public void getCellNodeIndices(int i, int j, int k, long[] nodes) {
        int first = 8 * (int) m_adaptor.getI(i, j, k);
        for (int n = 0; n < 8; n++)
            nodes[n] = m_nodeIds[first + n];
    }
}
