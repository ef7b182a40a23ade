package obvanix.mesh.topology;

import com.openinventor.obvanix.MxTimeStamp;
import com.openinventor.obvanix.mesh.topology.MiSurfaceTopologyExplicitI;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import obvanix.mesh.cell.MbQuadrangleCell;

/**
 * This class keeps its own time stamp and dead-cell mask instead of extending MbTopologyI, because
 * it is a surface topology.
 */
public class MbQuadrangleCellsSet implements MiSurfaceTopologyExplicitI<MbQuadrangleCell>
{
	/**
	 * Auxiliary cells storage.
	 */
	protected List<MbQuadrangleCell> m_cells;
	/**
	 * Lowest cell index.
	 */
	protected int m_beginNodeId;
	/**
	 * Highest cell index.
	 */
	protected int m_endNodeId;

	protected long m_timeStamp;   // global time stamp marking last modification
	/**
	 * Stays null until assignDeadFlags is called, so hasDeadCells checks for null first.
	 */
	protected BitSet m_deadCells;
	//////////////////////////////////////////////////////////////
	//   Constructor...                                      //
	//////////////////////////////////////////////////////////////

	/**
	 * Constructor.
	 * Time stamp m_timeStamp set to current value of MxTimeStamp.getTimeStamp().
	 */
	public MbQuadrangleCellsSet()
	{
		m_beginNodeId= 0;
		m_endNodeId= 0;
		m_cells= new ArrayList<MbQuadrangleCell>();
		m_timeStamp= MxTimeStamp.getTimeStamp();
	}

	//////////////////////////////////////////////////////////////
	//   ...Constructor                                      //
	//////////////////////////////////////////////////////////////

	//////////////////////////////////////////////////////////////
	//   MiSurfaceTopologyI...                           //
	//////////////////////////////////////////////////////////////

	/**
	 * Get cell.
	 * Returns a reference to quadrangle cell n.
	 *
	 * @param n Cell index.
	 */
	public MbQuadrangleCell getCell(long n)
	{
		return m_cells.get((int) n);
	};


	/**
	 * Get index of first node.
	 * Returns the index of the first node in the set of nodes that this cells set refers to.
	 */
	public long getBeginNodeId()
	{
		return m_beginNodeId;
	}


	/**
	 * Get index after last node.
	 * Returns the index after the last node in the set of nodes that this cells set refers to.
	 */
	public long getEndNodeId()
	{
		return m_endNodeId;
	}


	/**
	 * Get number of cells.
	 * Returns the number of cells defined in the set.
	 */
	public long getNumCells()
	{
		return m_cells.size();
	}


	/**
	 * Convenient method to assign quadrangle cells to the topology using variable argument list.
	 * The old list of cells is cleared first.
	 * Updates the time stamp of the topology.
	 * @param values List of integer indices of 4 node ids per cell.
	 */
	public void assign(int ...values)
	{
		m_cells.clear();
		// With no values the begin id stays at Integer.MAX_VALUE and the end id at 0.
		m_beginNodeId= Integer.MAX_VALUE;
		m_endNodeId= 0;
		int bi, ei;
		int[] ni= new int[4];
		for (int i= 0; i < values.length; i++) {
			bi= values[i];
			// The end id is one past the largest node id, giving a half-open range.
			ei= bi + 1;
			if (ei > m_endNodeId) m_endNodeId= ei;
			if (bi < m_beginNodeId) m_beginNodeId= bi;
			// Every four values make one cell; any leftover values past a multiple of four still
			// widen the node range but make no cell. For example 0,1,2,3,4 gives one cell and a
			// range of 0 to 5.
			ni[i%4]= bi;
			if (i%4 == 3) {
				m_cells.add(new MbQuadrangleCell(ni[0], ni[1], ni[2], ni[3]));
			}
		}
		touch();
	}


	/**
	 * Returns a string identifying cell n.
	 *
	 * @param n Cell index.
	 * @return Name of cell.
	 */
	public String getCellName(long n)
	{
		return String.valueOf(n);
	}

	/**
	 * Get time stamp.
	 * Returns the time stamp of the topology.
	 * Time stamp is updated when methods touch() or
	 * assignDeadFlags(boolean[]) are called.
	 */
	public long getTimeStamp()
	{
		return m_timeStamp;
	}

	/**
	 * Change time stamp.
	 * Sets the time stamp to the current value of MxTimeStamp.getTimeStamp().
	 */
	public void touch()
	{
		m_timeStamp= MxTimeStamp.getTimeStamp();
	}

	//////////////////////////////////////////////////////////////
	//   ...MiSurfaceTopologyI                           //
	//////////////////////////////////////////////////////////////

	/**
	 * Check for dead cell in quadrangle cells set.
	 * Returns true if there is at least a dead cell in the topology.
	 */
	public boolean hasDeadCells()
	{
		return null != m_deadCells && !m_deadCells.isEmpty();
	}


	/**
	 * Test if cell n is dead.
	 *
	 * @param n Cell index.
	 */
	public boolean isDead(long n)
	{
		// Before assignDeadFlags has run the mask is null, so this call fails; callers should
		// check hasDeadCells first.
		return m_deadCells.get((int) n);
	}


	/**
	 * Assignment method of masking dead cell flags to the topology.
	 * Updates the time stamp of the topology.
	 *
	 * @param flags flags if cell is dead.
	 */
	public void assignDeadFlags(boolean[] flags)
	{
		int n= 0;
		// A new mask replaces the old one, so flags from earlier calls never carry over.
		m_deadCells= new BitSet(flags.length);
		for (boolean flag : flags) {
			m_deadCells.set(n, flag);
			n++;
		}
		m_timeStamp= MxTimeStamp.getTimeStamp();
	}
}
