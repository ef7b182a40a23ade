package obvanix.mesh.cell;

import com.openinventor.obvanix.mesh.cell.MiSurfaceCell;

/**
 * Quadrangle cell of 4 node ids.
 */
public class MbQuadrangleCell extends MbCell implements MiSurfaceCell {
    /**
     * Constructor.
     *
     * @param n0 Id of the 1st node.
     * @param n1 Id of the 2nd node.
     * @param n2 Id of the 3rd node.
     * @param n3 Id of the 4th node.
     */
    public MbQuadrangleCell(long n0, long n1, long n2, long n3) {
        // The varargs call builds a fresh array, so this cell is the only holder of its ids.
        super(n0, n1, n2, n3);
    }
}
