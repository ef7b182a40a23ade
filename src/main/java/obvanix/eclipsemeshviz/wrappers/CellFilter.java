package obvanix.eclipsemeshviz.wrappers;

import com.openinventor.obvanix.MxTimeStamp;
import com.openinventor.obvanix.mesh.cell.MiCellFilterIjk;

/**
 * Keeps the cells inside the I/J/K region (bounds included, in cells of the grid) and, unless
 * reversed, inside the data range; reversed, those outside it. A cell (i,j,k) of a sub-sampled
 * mesh is placed at (i,j,k)*scale in the grid.
 */
public class CellFilter implements MiCellFilterIjk {
  /** Filters mesh with the scale of its cells to the grid's; at first the region and range are the whole. */
  public void setMesh(EclipseMesh mesh) {
    // The scale is the number of grid cells per mesh cell along I, e.g. dimI 12 with 4 cells gives
    // 3. The region and range are reset only on the first call, so a later mesh keeps the user's
    // settings.
    setMesh(mesh, mesh.getDimI() / mesh.getTopology().getNumCellsI(), m_roi == null);
  }

  /**
   * Any change here, or in a setter, gets a new time stamp.
   */
  public void setMesh(EclipseMesh mesh, long scale, boolean reset) {
    m_mesh = mesh;
    m_scale = scale;
    if (reset) {
      // Bounds are inclusive and in grid cells.
      m_roi = new int[] { 0, mesh.getDimI() - 1, 0, mesh.getDimJ() - 1, 0, mesh.getDimK() - 1 };
      m_min = (float) mesh.getDataSet().getMin();
      m_max = (float) mesh.getDataSet().getMax();
    }
    touch();
  }

  public void setROI(int startI, int stopI, int startJ, int stopJ, int startK, int stopK) {
    m_roi = new int[] { startI, stopI, startJ, stopJ, startK, stopK };
    touch();
  }

  public void setDataRange(float min, float max) {
    m_min = min;
    m_max = max;
    touch();
  }

  public void setReverseDataFiltering(boolean reverse) {
    m_reverse = reverse;
    touch();
  }

  /** True when some cell may be left out. */
  public boolean isFiltering() {
    // Requires setMesh to have run first. The range is compared with the whole data range.
    return m_reverse || m_roi[0] > 0 || m_roi[2] > 0 || m_roi[4] > 0 || m_roi[1] < m_mesh.getDimI() - 1
        || m_roi[3] < m_mesh.getDimJ() - 1 || m_roi[5] < m_mesh.getDimK() - 1
        || m_min > (float) m_mesh.getDataSet().getMin() || m_max < (float) m_mesh.getDataSet().getMax();
  }

  @Override
  public boolean acceptCell(int i, int j, int k) {
    // The product is computed in long, giving the grid position of the cell's first full cell,
    // e.g. scale 3 and i = 4 give 12.
    long[] c = { i * m_scale, j * m_scale, k * m_scale };
    // A cell outside the region is rejected whether or not the filtering is reversed.
    for (int d = 0; d < 3; d++)
      if (c[d] < m_roi[2 * d] || c[d] > m_roi[2 * d + 1])
        return false;
    float v = (float) m_mesh.getDataSet().get(i, j, k);
    // The != acts as exclusive or: reversed, in-range cells are rejected. A NaN value fails both
    // tests, so it is rejected normally and kept when reversed.
    return (v >= m_min && v <= m_max) != m_reverse;
  }

  @Override
  public long getTimeStamp() { return m_timeStamp; }

  private void touch() { m_timeStamp = MxTimeStamp.getTimeStamp(); }

  private EclipseMesh m_mesh;
  private long m_scale = 1;
  private int[] m_roi;
  private float m_min, m_max;
  private boolean m_reverse;
  private long m_timeStamp;
}
