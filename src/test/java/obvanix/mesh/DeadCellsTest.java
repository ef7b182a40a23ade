/*
 * Checks dead-cell flags on cell sets and on IJ and IJK topologies: when a set reports any dead
 * cell, how out-of-range queries and writes behave, and when the time stamp advances.
 */
package obvanix.mesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.openinventor.obvanix.mesh.StorageLayoutIJK;

import obvanix.mesh.cell.MbTetrahedronCell;
import obvanix.mesh.topology.MbQuadrangleCellsSet;
import obvanix.mesh.topology.MbTopologyIj;
import obvanix.mesh.topology.MbTopologyIjk;
import obvanix.mesh.topology.MbVolumeCellsSet;

import org.junit.Test;

public class DeadCellsTest {
    @Test
    public void deadFlagArraysCountOnlySetFlagsAndTouch() {
        MbVolumeCellsSet<MbTetrahedronCell> set = new MbVolumeCellsSet<>(4, MbTetrahedronCell::new);
        // A new set has no flags.
        assertFalse(set.hasDeadCells());
        long stamp = set.getTimeStamp();
        // All-false flags leave no dead cell but still advance the time stamp.
        set.assignDeadFlags(new boolean[] { false, false });
        assertFalse(set.hasDeadCells());
        assertTrue(set.getTimeStamp() > stamp);
        set.assignDeadFlags(new boolean[] { false, true });
        // Index 7 lies past the two flags and reads as alive.
        assertTrue(set.isDead(1) && !set.isDead(7));

        MbQuadrangleCellsSet quads = new MbQuadrangleCellsSet();
        assertFalse(quads.hasDeadCells());
        quads.assignDeadFlags(new boolean[] { true });
        assertTrue(quads.hasDeadCells() && quads.isDead(0));
    }

    @Test
    public void ijkDeadFlagsIgnoreCellsOutsideAndStayFlagged() {
        MbTopologyIjk topology = new MbTopologyIjk(2, 3, 4, StorageLayoutIJK.KJI);
        long stamp = topology.getTimeStamp();
        // I = 2 is outside, so the write is dropped without touching the time stamp.
        topology.setDeadFlag(2, 0, 0, true);
        assertFalse(topology.hasDeadCells());
        assertEquals(stamp, topology.getTimeStamp());

        // (1,2,3) is the last cell of the block.
        topology.setDeadFlag(1, 2, 3, true);
        assertTrue(topology.isDead(1, 2, 3) && !topology.isDead(0, 2, 3));
        assertTrue(topology.getTimeStamp() > stamp);
        // Clearing the flag makes the cell alive, yet hasDeadCells stays true once any flag has
        // been set.
        topology.setDeadFlag(1, 2, 3, false);
        assertFalse(topology.isDead(1, 2, 3));
        assertTrue(topology.hasDeadCells());
    }

    @Test
    public void ijDeadFlagsUseTheStride() {
        MbTopologyIj topology = new MbTopologyIj(3, 2);
        topology.setDeadFlag(2, 1, true);
        topology.setDeadFlag(0, 2, true);
        assertTrue(topology.isDead(2, 1) && !topology.isDead(1, 2) && !topology.isDead(0, 0));
    }
}
