package obvanix.mesh.cell;

import com.openinventor.obvanix.mesh.cell.MiVolumeCell;

/**
 * Tetrahedron cell of 4 node ids.
 */
public class MbTetrahedronCell extends MbCell implements MiVolumeCell {
    /**
     * Constructor.
     *
     * @param nodeIds The 4 node ids.
     */
    public MbTetrahedronCell(long[] nodeIds) {
        // The array is not copied, so later writes to it change this cell.
        super(nodeIds);
    }
}
