package obvanix.eclipsemeshviz.pillargrid;

/**
 * Corner-point grid of dimI x dimJ x dimK cells. Pillars hold six floats each (top x,y,z then
 * bottom x,y,z), (dimI+1)(dimJ+1) of them, I fastest. Corner depths follow the Eclipse ZCORN
 * order: per K level, the top corners then the bottom corners, each as 2*dimJ rows of 2*dimI.
 */
public class PillarGrid {
  public int m_dimI, m_dimJ, m_dimK;
  public float[] m_coord;
  public float[] m_zcorn;
  public long m_numZcorns;
  public boolean[] m_actnum;
  public long m_numNonActiveCells;
  public float[] m_poro;
  /** Horizontal faces at one K level: dimI*dimJ, each with 4 corners on top and 4 below. */
  public int m_numHFacesAtKLevel;
  private boolean m_porosityAvailable;

  public int getDimI() { return m_dimI; }
  public int getDimJ() { return m_dimJ; }
  public int getDimK() { return m_dimK; }

  /** Sets the dimensions and sizes the arrays; all cells are active, no porosity is set. */
  public void setDim(int dimI, int dimJ, int dimK) {
    m_dimI = dimI;
    m_dimJ = dimJ;
    m_dimK = dimK;
    // The cell count is an int product. m_numZcorns is long, but the array length is cast back to
    // int.
    int numCells = dimI * dimJ * dimK;
    // For example, 2 x 3 cells have 3 x 4 pillars, so 72 floats.
    m_coord = new float[6 * (dimI + 1) * (dimJ + 1)];
    // For example, 2 x 3 x 4 = 24 cells hold 192 corner depths.
    m_numZcorns = 8L * numCells;
    m_zcorn = new float[(int) m_numZcorns];
    m_actnum = new boolean[numCells];
    // Every cell starts active. A reader that clears entries must keep m_numNonActiveCells equal
    // to their count, since PillarTopology uses both.
    java.util.Arrays.fill(m_actnum, true);
    m_numNonActiveCells = 0;
    m_poro = new float[numCells];
    m_porosityAvailable = false;
  }

  public boolean hasNonActiveCells() { return m_numNonActiveCells > 0; }

  public boolean isPorosityAvailable() { return m_porosityAvailable; }

  public void setAvailablePorosity(boolean available) { m_porosityAvailable = available; }
}
