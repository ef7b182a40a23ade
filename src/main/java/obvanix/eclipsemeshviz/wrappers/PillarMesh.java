/*
 * The constructor builds the topology, then scans the eight corners of every cell that is not dead
 * to find the centre and size of their bounding box. Node positions are never stored: getCoord
 * derives each one from the grid's pillar and corner-depth arrays on every call. The per-node data
 * set is requested from the extractor anew on each getPerNodeDataSet call.
 */
package obvanix.eclipsemeshviz.wrappers;

import com.openinventor.obvanix.mesh.data.MiScalardSetI;
import com.openinventor.obvanix.mesh.geometry.MiGeometryI;

import obvanix.eclipsemeshviz.isosurface.CellToNodeExtractor;
import obvanix.eclipsemeshviz.pillargrid.PillarGrid;
import obvanix.eclipsemeshviz.wrappers.property.BoundedProperty;
import obvanix.eclipsemeshviz.wrappers.topology.PillarTopology;
import obvanix.mesh.geometry.MbGeometry;

/**
 * The hexahedron IJK mesh of a pillar grid: node id n is the corner depth m_zcorn[n] placed on
 * its pillar. Centre and bounding box cover the corners of the active cells.
 */
public class PillarMesh<T extends PillarGrid> implements EclipseMesh {
  public PillarMesh(T grid, BoundedProperty dataSet) {
    m_grid = grid;
    m_dataSet = dataSet;
    m_topology = new PillarTopology(grid);
    m_geometry = new PillarGeometry();
    // The extreme start values let the first corner set both bounds; if no cell is live they stay,
    // giving a centre of 0 and a negative infinite size.
    double[] min = { Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE };
    double[] max = { -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE };
    // One buffer is reused for the node ids of every cell.
    long[] nodes = new long[8];
    for (int k = 0; k < grid.getDimK(); k++)
      for (int j = 0; j < grid.getDimJ(); j++)
        for (int i = 0; i < grid.getDimI(); i++) {
          if (m_topology.isDead(i, j, k))
            continue;
          m_topology.getCellNodeIndices(i, j, k, nodes);
          for (long n : nodes) {
            double[] p = m_geometry.getCoord(n);
            for (int a = 0; a < 3; a++) {
              min[a] = Math.min(min[a], p[a]);
              max[a] = Math.max(max[a], p[a]);
            }
          }
        }
    for (int a = 0; a < 3; a++) {
      m_center[a] = (min[a] + max[a]) / 2;
      m_bbSize[a] = max[a] - min[a];
    }
  }

  private class PillarGeometry extends MbGeometry implements MiGeometryI {
    @Override
    public double[] getCoord(long n) {
      // x is the corner column out of 2*dimI and y the corner row out of 2*dimJ; the level above
      // them is not needed because only the depth changes with it.
      int nx = 2 * m_grid.getDimI(), ny = 2 * m_grid.getDimJ();
      int x = (int) (n % nx), y = (int) (n / nx % ny);
      int p = 6 * ((y + 1) / 2 * (m_grid.getDimI() + 1) + (x + 1) / 2);
      float[] c = m_grid.m_coord;
      double z = m_grid.m_zcorn[(int) n];
      double dz = c[p + 5] - c[p + 2];
      // t places the depth along the pillar, 0 at its top and 1 at its bottom: top 1000, bottom
      // 1100 and z 1025 give t=0.25, so x and y are a quarter of the way down. A pillar whose top
      // and bottom depths match uses its top x and y.
      double t = dz == 0 ? 0 : (z - c[p + 2]) / dz;
      return new double[] { c[p] + t * (c[p + 3] - c[p]), c[p + 1] + t * (c[p + 4] - c[p + 1]), z };
    }
  }

  @Override
  public PillarTopology getTopology() { return m_topology; }

  @Override
  public MiGeometryI getGeometry() { return m_geometry; }

  @Override
  public BoundedProperty getDataSet() { return m_dataSet; }

  /**
   * The extractor receives this mesh and works from its cell data set.
   */
  @Override
  public MiScalardSetI getPerNodeDataSet() { return m_cellToNode.extract(this); }

  @Override
  public int getDimI() { return m_grid.getDimI(); }

  @Override
  public int getDimJ() { return m_grid.getDimJ(); }

  @Override
  public int getDimK() { return m_grid.getDimK(); }

  public double getXCenter() { return m_center[0]; }

  public double getYCenter() { return m_center[1]; }

  public double getZCenter() { return m_center[2]; }

  /**
   * The stored array itself is returned, so a caller's changes alter the mesh's size values.
   */
  public double[] getBBSize() { return m_bbSize; }

  private final T m_grid;
  private final BoundedProperty m_dataSet;
  private final PillarTopology m_topology;
  private final PillarGeometry m_geometry;
  private final CellToNodeExtractor m_cellToNode = new CellToNodeExtractor();
  private final double[] m_center = new double[3], m_bbSize = new double[3];
}
