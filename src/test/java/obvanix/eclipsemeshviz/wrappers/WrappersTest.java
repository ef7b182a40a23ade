/*
 * Builds small pillar grids in memory and checks how PillarMesh turns them into shared nodes,
 * per-node averages, dead cells and bounds. It also checks how SubSampledMesh coarsens a mesh by a
 * step. The mesh helper writes pillar coordinates, corner depths and one value per cell, so every
 * coordinate and value is known in advance. Node indices returned by the topology are fed back
 * into the geometry and data sets, so the checks also test that these views agree.
 */
package obvanix.eclipsemeshviz.wrappers;

import static org.junit.Assert.*;

import com.openinventor.obvanix.mesh.data.MiScalardSetI;

import obvanix.eclipsemeshviz.pillargrid.PillarGrid;
import obvanix.eclipsemeshviz.wrappers.property.PillarProperty;
import obvanix.eclipsemeshviz.wrappers.subsampled.SubSampledMesh;

import org.junit.Test;

public class WrappersTest {
  /** Vertical pillars at (i,j), layers 1 deep; cell c has the value c + 1. */
  static PillarMesh<PillarGrid> mesh(int ni, int nj, int nk) {
    PillarGrid g = new PillarGrid();
    g.setDim(ni, nj, nk);
    // Each pillar takes six floats, two points of x, y, z: x is the pillar's column p % (ni + 1),
    // y is its row p / (ni + 1), and z is 0 for the first point and 10 for the second.
    for (int p = 0; p < (ni + 1) * (nj + 1); p++)
      for (int e = 0; e < 6; e++)
        g.m_coord[6 * p + e] = e % 3 == 0 ? p % (ni + 1) : e % 3 == 1 ? p / (ni + 1) : e / 3 * 10;
    // Corner depths come in blocks of 4 * ni * nj; (block + 1) / 2 gives 0, 1, 1, 2, ... so layer
    // k spans depth k to k + 1 and adjacent layers meet.
    for (int z = 0; z < g.m_zcorn.length; z++)
      g.m_zcorn[z] = (z / (4 * ni * nj) + 1) / 2;
    // Values 1, 2, 3, ... let the averages be checked exactly.
    for (int c = 0; c < g.m_poro.length; c++)
      g.m_poro[c] = c + 1;
    return new PillarMesh<>(g, new PillarProperty("v", g, g.m_poro));
  }

  @Test
  public void cornersShareNodesUnlessFaultedAndNodesAverageTheirCells() {
    PillarMesh<PillarGrid> m = mesh(2, 1, 1);
    long[] a = new long[8], b = new long[8];
    m.getTopology().getCellNodeIndices(0, 0, 0, a);
    m.getTopology().getCellNodeIndices(1, 0, 0, b);
    // Cells 0 and 1 meet at an unfaulted pillar, so the second node of cell 0 is the first node of
    // cell 1.
    assertEquals(a[1], b[0]);
    assertArrayEquals(new double[] { 1, 1, 1 }, m.getGeometry().getCoord(b[7]), 0);
    MiScalardSetI perNode = m.getPerNodeDataSet();
    // The shared node averages the cell values 1 and 2 to 1.5; a node touching only one cell keeps
    // that cell's value.
    assertEquals(1.5, perNode.get(a[1]), 0);
    assertEquals(1, perNode.get(a[0]), 0);
    assertEquals(2, perNode.get(b[2]), 0);
    assertArrayEquals(new double[] { 2, 1, 1 }, m.getBBSize(), 0);


    PillarGrid g = new PillarGrid(); // a fault: cell 1 sunk by 0.5 keeps its own corners
    g.setDim(2, 1, 1);
    // z / 8 gives depth 0 to the first eight corners and 1 to the rest; each group of four adds
    // 0.5 to its last two entries.
    for (int z = 0; z < 16; z++)
      g.m_zcorn[z] = z / 8 + (z % 4 >= 2 ? 0.5f : 0);
    // Together these make cell 0 dead and leave one active cell.
    g.m_actnum[0] = false;
    g.m_numNonActiveCells = 1;
    PillarMesh<PillarGrid> f = new PillarMesh<>(g, new PillarProperty("v", g, g.m_poro));
    f.getTopology().getCellNodeIndices(0, 0, 0, a);
    f.getTopology().getCellNodeIndices(1, 0, 0, b);
    // Different depths at the shared pillar give separate nodes.
    assertNotEquals(a[1], b[0]);
    assertTrue(f.getTopology().isDead(0, 0, 0) && !f.getTopology().isDead(1, 0, 0));
    assertEquals(1, f.getTopology().getNumActiveCells());
  }

  @Test
  public void subSampledMeshSeesEveryStepthCellAndSpansTheGrid() {
    PillarMesh<PillarGrid> m = mesh(5, 2, 2);
    SubSampledMesh<PillarGrid> s = new SubSampledMesh<>(m);
    assertEquals(5, s.getTopology().getNumCellsI());
    long stamp = s.getTopology().getTimeStamp();
    // A ratio just under 1/2 selects step 2 and reports ratio 0.5; adjusting also advances the
    // topology time stamp.
    s.adjust(1 / 2.01);
    assertEquals(2, s.getStep());
    assertEquals(0.5, s.getRatio(), 0);
    assertTrue(s.getTopology().getTimeStamp() > stamp);
    assertEquals(5, s.getDimI());
    assertEquals(2, s.getTopology().getNumCellsI());
    assertEquals(1, s.getTopology().getNumCellsK());
    assertEquals(m.getDataSet().get(2, 0, 0), s.getDataSet().get(1, 0, 0), 0);
    long[] n = new long[8], full = new long[8];
    s.getTopology().getCellNodeIndices(1, 0, 0, n);
    m.getTopology().getCellNodeIndices(4, 1, 1, full);
    // Node 6 of the last sub cell is node 6 of full cell (4,1,1), at the grid's far corner
    // (5,2,2), so the coarse mesh still spans the whole grid.
    assertEquals(full[6], n[6]);
    assertArrayEquals(new double[] { 5, 2, 2 }, s.getGeometry().getCoord(n[6]), 0);
    // 1/3.01 gives step 3.
    s.adjust(1 / 3.01);
    assertEquals(3, s.getStep());
  }
}
