package obvanix.eclipsemeshviz.wrappers.property;

import com.openinventor.obvanix.mesh.StorageLayoutIJK;
import com.openinventor.obvanix.mesh.data.DataBinding;

import obvanix.eclipsemeshviz.pillargrid.PillarGrid;
import obvanix.mesh.data.MbDataSet;

/** One value per cell of a pillar grid, I fastest then J then K; the range covers active cells. */
public class PillarProperty extends MbDataSet implements BoundedProperty {
  public PillarProperty(String name, PillarGrid grid, float[] values) {
    super(name, DataBinding.PER_CELL);
    m_grid = grid;
    m_values = values;
    // The first active value sets both bounds. With no active cells the range stays inverted, min
    // above max.
    m_min = Double.MAX_VALUE;
    m_max = -Double.MAX_VALUE;
    include(values);
  }

  /** Widens the range to the active cells' values. */
  protected void include(float[] values) {
    // Index c is the cell in the same I-fastest order as m_actnum, so values must not be longer
    // than the cell count.
    for (int c = 0; c < values.length; c++)
      if (m_grid.m_actnum[c]) {
        m_min = Math.min(m_min, values[c]);
        m_max = Math.max(m_max, values[c]);
      }
  }

  @Override
  public double get(int i, int j, int k) {
    // For example, with dimI 4 and dimJ 3, cell (1,2,1) is (1*3+2)*4+1 = 21.
    return m_values[(k * m_grid.getDimJ() + j) * m_grid.getDimI() + i];
  }

  @Override
  public StorageLayoutIJK getStorageLayout() { return StorageLayoutIJK.KJI; }

  @Override
  public double getMin() { return m_min; }

  @Override
  public double getMax() { return m_max; }

  protected final PillarGrid m_grid;
  protected float[] m_values;
  protected double m_min, m_max;
}
