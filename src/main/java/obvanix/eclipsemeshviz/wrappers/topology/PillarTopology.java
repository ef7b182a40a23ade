package obvanix.eclipsemeshviz.wrappers.topology;

import com.openinventor.obvanix.mesh.StorageLayoutIJK;

import obvanix.eclipsemeshviz.pillargrid.PillarGrid;
import obvanix.mesh.topology.MbHexahedronTopologyExplicitIjk;

/**
 * Cells of a pillar grid; inactive cells are dead. Node ids are corner (ZCORN) indices: corners
 * of neighbouring cells on the same pillar at the same depth share the lowest id among them.
 */
public class PillarTopology extends MbHexahedronTopologyExplicitIjk {
  /** Corners (ci,cj,ck) of a cell: top face then bottom face. */
  private static final int[][] CORNERS = { { 0, 0, 0 }, { 1, 0, 0 }, { 1, 1, 0 }, { 0, 1, 0 },
                                           { 0, 0, 1 }, { 1, 0, 1 }, { 1, 1, 1 }, { 0, 1, 1 } };

  public PillarTopology(PillarGrid grid) {
    super(grid.getDimI(), grid.getDimJ(), grid.getDimK(), StorageLayoutIJK.KJI);
    // One corner position per cell side: nx = 2*numI corner columns, and so on, matching the ZCORN
    // layout with x fastest.
    int nx = 2 * m_numI, ny = 2 * m_numJ, nz = 2 * m_numK;
    int[] canon = new int[nx * ny * nz];
    for (int z = 0; z < nz; z++)
      for (int y = 0; y < ny; y++)
        for (int x = 0; x < nx; x++) {
          // For example, with nx 4 and ny 2, (x,y,z) = (3,1,1) is (1*2+1)*4+3 = 15.
          int id = (z * ny + y) * nx + x;
          canon[id] = id;
          // The corners around one pillar at one level: x and x' on the same pillar, etc.
          search:
          for (int z2 = Math.max(0, z - 1 + (z & 1)); z2 <= z; z2++)
            for (int y2 = Math.max(0, y - 1 + (y & 1)); y2 <= Math.min(ny - 1, y + (y & 1)); y2++)
              for (int x2 = Math.max(0, x - 1 + (x & 1)); x2 <= Math.min(nx - 1, x + (x & 1)); x2++) {
                // x2 is x-1..x for even x and x..x+1 for odd x, both on pillar (x+1)/2; likewise
                // y. z2 also takes z-1 only for even z, the bottom of the layer above.
                int id2 = (z2 * ny + y2) * nx + x2;
                // Ids are visited in increasing order, so every earlier id already has its final
                // value and merges chain to the lowest id.
                if (id2 >= id) break search;
                // Only exactly equal depths share a node.
                if (grid.m_zcorn[id2] == grid.m_zcorn[id]) {
                  canon[id] = canon[id2];
                  break search;
                }
              }
        }
    // Eight ids per cell, in CORNERS order.
    int[] nodeIds = new int[8 * m_numI * m_numJ * m_numK];
    // Cell (i,j,k) corner (ci,cj,ck) is corner position ((2k+ck)*ny + 2j+cj)*nx + 2i+ci.
    int n = 0;
    for (int k = 0; k < m_numK; k++)
      for (int j = 0; j < m_numJ; j++)
        for (int i = 0; i < m_numI; i++)
          for (int[] c : CORNERS)
            nodeIds[n++] = canon[((2 * k + c[2]) * ny + 2 * j + c[1]) * nx + 2 * i + c[0]];
    assign(nodeIds);
    // c walks m_actnum in the same I-fastest order as the cells.
    int c = 0;
    for (int k = 0; k < m_numK; k++)
      for (int j = 0; j < m_numJ; j++)
        for (int i = 0; i < m_numI; i++)
          if (!grid.m_actnum[c++])
            setDeadFlag(i, j, k, true);
    // c now equals the cell count. This relies on m_numNonActiveCells matching the false entries
    // of m_actnum.
    m_numActiveCells = c - grid.m_numNonActiveCells;
  }

  public long getNumActiveCells() { return m_numActiveCells; }

  private final long m_numActiveCells;
}
