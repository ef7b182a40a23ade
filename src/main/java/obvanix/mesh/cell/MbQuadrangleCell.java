package obvanix.mesh.cell;

import com.openinventor.obvanix.mesh.cell.MiSurfaceCell;

/**
 * Quadrangle cell of 4 node ids.
 */
public class MbQuadrangleCell extends MbCell implements MiSurfaceCell {
    public MbQuadrangleCell(long n0, long n1, long n2, long n3) {
        super(n0, n1, n2, n3);
    }
}
