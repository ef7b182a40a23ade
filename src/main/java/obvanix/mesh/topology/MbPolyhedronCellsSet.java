package obvanix.mesh.topology;

import java.util.ArrayList;
import java.util.List;

import obvanix.mesh.cell.MbPolyhedricCell;

/**
 * MbPolyhedronCellsSet class.
 */
public class MbPolyhedronCellsSet extends MbTopologyI<MbPolyhedricCell> 
{
    /**
     * Auxiliary cells storage.
     */
	protected List<MbPolyhedricCell> m_cells;
	/**
	 * Lowest cell index.
	 */
	protected long m_beginNodeId;		
	/**
	 * Highest cell index.
	 */
	protected long m_endNodeId;          
	/**
	 * Constructor.
	 */
  public MbPolyhedronCellsSet()
  {
    m_beginNodeId= 0;
    m_endNodeId= 0;
    m_cells= new ArrayList<MbPolyhedricCell>();
  }
    /**
     * Get cell.
     * Returns a reference to polyhedron cell n. 
     *
     * @param n Cell index.
     */
  public MbPolyhedricCell getCell(long n)
  {
    // The cast to int limits usable cell indices to the int range of the backing list.
    return m_cells.get((int) n);
  };
  /**
   * Get index of first node.
   * Returns the index of the first node in the set of nodes that this cells set refers to.
   */
  @Override
  public long getBeginNodeId()
  {
      return m_beginNodeId;
  }  
    /**
     * Get index after last node.
     * Returns the index after the last node in the set of nodes that this cells set refers to.
     */
  @Override
  public long getEndNodeId()
  {
      return m_endNodeId;
  }
    /**
     * Return the number of cells defined in the set.
     */
  public long getNumCells()
  {
    return m_cells.size();
  }
    /**
     * Convenient method to assign polyhedric cells to the topology.
     * The old list of cells is cleared first.
     * @param cells List of MbPolyhedricCell objects of unlimited length.
     */
  public void assign(MbPolyhedricCell ...cells)
  {
    m_cells.clear();
    // Starting the minimum at Integer.MAX_VALUE lets the first cell set it; with no cells the
    // begin id stays at that value and the end id at 0.
    m_beginNodeId= Integer.MAX_VALUE;
    m_endNodeId= 0;
    for (MbPolyhedricCell cell : cells) {
    	long bi= cell.getBeginNodeId();
    	long ei= cell.getEndNodeId();
    	if (bi < m_beginNodeId) m_beginNodeId= bi;
    	if (ei > m_endNodeId) m_endNodeId= ei;
        m_cells.add(cell);
    } 
    touch(); 
  } 
    /**
     * Convenient method to assign polyhedric cells to the topology from a list of integer nodeIds.
     * The old list of cells is cleared first.
     * @param values An array of integers representing all node ids of this list of 3D cells.
     * @param offsets An array of integer representing the offsets of faces.
     * @param	cellsFaces	Mapping of the cells to their respective faces.
     * @param	nbPolyhedrons The number of polyhedrons to create.
     */
    public void assign(int[] values, int[] offsets, List<ArrayList<Integer>> cellsFaces, int nbPolyhedrons) {
        m_cells.clear();
        m_beginNodeId = Integer.MAX_VALUE;
        m_endNodeId = 0;
        ArrayList<Long> uniqueNodeIds = new ArrayList<Long>();
        MbPolyhedricCell cell;
        long[][] faces = null;
        int nbFaces = 0, nbNodesPerFace = 0;
        long ni = 0;
        int i, j, k;
        for (i = 0; i < nbPolyhedrons; i++) {
            nbFaces = cellsFaces.get(i).size();
            faces = new long[nbFaces][];
            // The unique node list is reused for every cell, so it must be cleared before each
            // cell's faces are read.
            uniqueNodeIds.clear();
            for (j = 0; j < nbFaces; j++) {
                // Face f spans values[offsets[f]] to values[offsets[f+1]-1], so offsets needs one
                // more entry than the largest face index used; for example offsets {0,3,7} gives
                // face 1 four nodes.
                nbNodesPerFace = offsets[cellsFaces.get(i).get(j) + 1] - offsets[cellsFaces.get(i).get(j)];

                faces[j] = new long[offsets[cellsFaces.get(i).get(j) + 1] - offsets[cellsFaces.get(i).get(j)]];
                for (k = 0; k < nbNodesPerFace; k++) {
                    ni = values[k + offsets[cellsFaces.get(i).get(j)]];
                    // contains and indexOf scan the list linearly, so cost grows with the square
                    // of the node count of each cell.
                    if (!uniqueNodeIds.contains(ni)) {
                        uniqueNodeIds.add((long) values[k + offsets[cellsFaces.get(i).get(j)]]);
                    }
                    // Face node ids are stored as local indices into the cell's unique node list.
                    faces[j][k] = uniqueNodeIds.indexOf(ni);
                }
            }
            // Each cell receives the same reused list object, so whether cells keep their own
            // nodes depends on MbPolyhedricCell copying it.
            cell = new MbPolyhedricCell(uniqueNodeIds, faces);
            if (cell.getBeginNodeId() < m_beginNodeId) {
                m_beginNodeId = cell.getBeginNodeId();
            }
            if (cell.getEndNodeId() > m_endNodeId) {
                m_endNodeId = cell.getEndNodeId();
            }
            m_cells.add(cell);
        }
        touch();
    }

    /**
     * Not supported for polyhedric cells.
     *
     * @param np A NodeIdProvider instance.
     */
    @Override
    protected void assign(NodeIdProvider np) {
        // Topology built from flat node id lists is rejected because polyhedra need face structure
        // that a flat list cannot give.
        throw new UnsupportedOperationException("Cannot build polyhedric Mesh from list of nodeIds");
    }
}
