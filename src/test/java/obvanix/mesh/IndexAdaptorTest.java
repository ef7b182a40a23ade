/*
 * Checks the index adaptors that flatten IJ and IJK indices into one position, and a geometry that
 * reads its coordinate arrays through such an adaptor.
 */
package obvanix.mesh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.openinventor.obvanix.mesh.StorageLayoutIJK;

import obvanix.mesh.geometry.MbGeometryIj;

import org.junit.Test;

public class IndexAdaptorTest {
    @Test
    public void ijToIAddsStrideTimesJ() {
        // Stride 5 at (2,3) gives 2 + 5 * 3 = 17.
        assertEquals(2 + 5 * 3, new MbIjToI(5).getI(2, 3));
    }

    @Test
    public void ijkToIGoesFromSlowestToFastestIndex() {
        // 4 x 3 x 2 block, cell (1,2,1)
        assertEquals((1 * 3 + 2) * 4 + 1, new MbIjkToI(4, 3, 2, StorageLayoutIJK.KJI).getI(1, 2, 1));
        // The IJK layout makes K fastest, giving (i * 3 + j) * 2 + k = 11, whereas KJI above gives
        // (k * 3 + j) * 4 + i = 21.
        assertEquals((1 * 3 + 2) * 2 + 1, new MbIjkToI(4, 3, 2, StorageLayoutIJK.IJK).getI(1, 2, 1));
        // JIK gives (j * 4 + i) * 2 + k = (2 * 4 + 1) * 2 + 1 = 19.
        assertEquals((2 * 4 + 1) * 2 + 1, new MbIjkToI(4, 3, 2, StorageLayoutIJK.JIK).getI(1, 2, 1));
    }

    @Test
    public void geometryIjReadsThroughTheAdaptorAndTouchesOnAssign() {
        // With stride 2, node (1,1) is flat index 3, the last entry of each array.
        MbGeometryIj geometry = new MbGeometryIj(2);
        long before = geometry.getTimeStamp();
        geometry.assign(new double[] { 0, 1, 0, 1 }, new double[] { 0, 0, 1, 1 }, new double[] { 0, 0, 0, 9 });
        // assign advances the time stamp.
        assertTrue(geometry.getTimeStamp() > before);
        assertArrayEquals(new double[] { 1, 1, 9 }, geometry.getCoord(1, 1), 0);
    }
}
