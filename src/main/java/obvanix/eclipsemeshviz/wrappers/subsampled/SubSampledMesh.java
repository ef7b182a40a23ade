package obvanix.eclipsemeshviz.wrappers.subsampled;

import com.openinventor.obvanix.MxTimeStamp;
import com.openinventor.obvanix.mesh.StorageLayoutIJK;
import com.openinventor.obvanix.mesh.data.DataBinding;
import com.openinventor.obvanix.mesh.data.MiScalardSetI;
import com.openinventor.obvanix.mesh.geometry.MiGeometryI;
import com.openinventor.obvanix.mesh.topology.MiHexahedronTopologyExplicitIjk;

import obvanix.eclipsemeshviz.pillargrid.PillarGrid;
import obvanix.eclipsemeshviz.wrappers.EclipseMesh;
import obvanix.eclipsemeshviz.wrappers.PillarMesh;
import obvanix.eclipsemeshviz.wrappers.property.BoundedProperty;

/**
 * A pillar mesh seen every step-th cell: coarse cell (i,j,k) spans the full cells from
 * (i,j,k)*step up to the next coarse cell (the last one up to the grid's end), takes its corners
 * from the full mesh's nodes and the value and dead flag of its first full cell. The grid sizes
 * (getDimI...) stay those of the full mesh; the per-node data set is the full mesh's.
 */
public class SubSampledMesh<T extends PillarGrid> implements MiAdjustableHexaMeshIjk, EclipseMesh {
  public SubSampledMesh(PillarMesh<? extends T> mesh) {
    m_mesh = mesh;
  }

  @Override
  public void adjust(double ratio) {
    // step = floor(1/ratio). The 1e-9 keeps 1/(1/3) from falling just under 3. A ratio above 1 or
    // below 0 gives step 1; ratio 0 gives Integer.MAX_VALUE, so one cell per axis.
    int step = Math.max(1, (int) (1 / ratio + 1e-9));
    // The time stamp changes only when the step does, so repeating a ratio does not touch it.
    if (step != m_step) {
      m_step = step;
      m_timeStamp = MxTimeStamp.getTimeStamp();
    }
  }

  @Override
  public double getRatio() { return 1.0 / m_step; }

  public int getStep() { return m_step; }

  private int first(int c) { return c * m_step; }

  /**
   * The last coarse cell takes the remainder: dim 10 with step 3 gives 3 cells, the last spanning
   * 6..9.
   */
  private int last(int c, int dim) { return c == cells(dim) - 1 ? dim - 1 : (c + 1) * m_step - 1; }

  /**
   * There is at least one coarse cell per axis, spanning the whole axis when step exceeds dim.
   */
  private int cells(int dim) { return Math.max(1, dim / m_step); }

  private final MiHexahedronTopologyExplicitIjk m_topology = new MiHexahedronTopologyExplicitIjk() {
    // One scratch array serves every call, so calls must not overlap.
    private final long[] m_nodes = new long[8];

    @Override
    public long getTimeStamp() { return m_timeStamp; }

    @Override
    public boolean hasDeadCells() { return m_mesh.getTopology().hasDeadCells(); }

    @Override
    public int getNumCellsI() { return cells(getDimI()); }

    @Override
    public int getNumCellsJ() { return cells(getDimJ()); }

    @Override
    public int getNumCellsK() { return cells(getDimK()); }

    // Only the first full cell decides; the other full cells it spans are not looked at.
    @Override
    public boolean isDead(int i, int j, int k) { return m_mesh.getTopology().isDead(first(i), first(j), first(k)); }

    @Override
    public String getCellName(int i, int j, int k) { return "(" + i + "," + j + "," + k + ")"; }

    // Node ids stay the full mesh's, so its geometry and per-node data apply unchanged.
    @Override
    public long getBeginNodeId() { return m_mesh.getTopology().getBeginNodeId(); }

    @Override
    public long getEndNodeId() { return m_mesh.getTopology().getEndNodeId(); }

    /** Corner n (top face then bottom face, as in the full mesh) from the full cell at that corner. */
    @Override
    public void getCellNodeIndices(int i, int j, int k, long[] nodes) {
      for (int n = 0; n < 8; n++) {
        // n maps to (ci,cj,ck) in the order (0,0,0), (1,0,0), (1,1,0), (0,1,0), then the same with
        // ck = 1, matching PillarTopology's corners.
        int ci = (n + 1) / 2 % 2, cj = n / 2 % 2, ck = n / 4;
        // For example, with step 2, coarse cell (0,0,0) takes corner 6 from full cell (1,1,1), its
        // outer corner.
        m_mesh.getTopology().getCellNodeIndices(ci == 0 ? first(i) : last(i, getDimI()),
            cj == 0 ? first(j) : last(j, getDimJ()), ck == 0 ? first(k) : last(k, getDimK()), m_nodes);
        nodes[n] = m_nodes[n];
      }
    }
  };

  private final BoundedProperty m_dataSet = new BoundedProperty() {
    @Override
    public double get(int i, int j, int k) { return m_mesh.getDataSet().get(first(i), first(j), first(k)); }

    @Override
    public StorageLayoutIJK getStorageLayout() { return StorageLayoutIJK.KJI; }

    @Override
    public DataBinding getBinding() { return DataBinding.PER_CELL; }

    @Override
    public String getName() { return m_mesh.getDataSet().getName(); }

    // The later of the two stamps, so a step change and a change in the full data are both seen.
    @Override
    public long getTimeStamp() { return Math.max(m_timeStamp, m_mesh.getDataSet().getTimeStamp()); }

    // The range stays that of all full cells, not only the sampled ones.
    @Override
    public double getMin() { return m_mesh.getDataSet().getMin(); }

    @Override
    public double getMax() { return m_mesh.getDataSet().getMax(); }
  };

  @Override
  public MiHexahedronTopologyExplicitIjk getTopology() { return m_topology; }

  @Override
  public MiGeometryI getGeometry() { return m_mesh.getGeometry(); }

  @Override
  public BoundedProperty getDataSet() { return m_dataSet; }

  /**
   * Valid because node ids are the full mesh's.
   */
  @Override
  public MiScalardSetI getPerNodeDataSet() { return m_mesh.getPerNodeDataSet(); }

  @Override
  public int getDimI() { return m_mesh.getDimI(); }

  @Override
  public int getDimJ() { return m_mesh.getDimJ(); }

  @Override
  public int getDimK() { return m_mesh.getDimK(); }

  private final PillarMesh<? extends T> m_mesh;
  private int m_step = 1;
  private long m_timeStamp = MxTimeStamp.getTimeStamp();
}
