/*
 * Checks MyVec3Set's flat index order and values for node and cell bindings, and that its
 * Magnitude view's bounds match a full scan of every value.
 */
package obvanix.mapping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.openinventor.obvanix.mesh.data.DataBinding;

import org.junit.Test;

public class MyVec3SetTest {
    @Test
    public void nodeValuesIndexWithIFastestAndCellValuesSitAtCentres() {
        MyVec3Set perNode = new MyVec3Set(2, 2, 2, DataBinding.PER_NODE);
        assertArrayEquals(perNode.get(1, 2, 0), perNode.get(1 + 3 * 2), 0);
        assertArrayEquals(new double[] { 1, 0, 0.5 }, perNode.get(1, 2, 0), 0);
        MyVec3Set perCell = new MyVec3Set(2, 2, 2, DataBinding.PER_CELL);
        assertArrayEquals(new double[] { 0.25, 0.25, 0.75 }, perCell.get(1), 0);
    }

    @Test
    public void magnitudeBoundsAreTheSmallestAndLargestLengths() {
        // Magnitude is an inner class, so it is created through an outer instance; 3 * 2 * 4 cells
        // give 24 per-cell values.
        MyVec3Set.Magnitude magnitude = new MyVec3Set(3, 2, 4, DataBinding.PER_CELL).new Magnitude();
        // max starts at 0 because lengths are never negative.
        double min = Double.MAX_VALUE, max = 0;
        for (long n = 0; n < 24; n++) {
            min = Math.min(min, magnitude.get(n));
            max = Math.max(max, magnitude.get(n));
        }
        assertEquals(min, magnitude.getMin(), 1e-12);
        assertEquals(max, magnitude.getMax(), 1e-12);
    }
}
