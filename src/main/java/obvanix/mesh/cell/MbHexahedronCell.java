package obvanix.mesh.cell;

import com.openinventor.obvanix.mesh.cell.MiVolumeCell;

/**
 * Hexahedron cell of 8 node ids: the bottom face, then the top face in the same order.
 */
public class MbHexahedronCell extends MbCell implements MiVolumeCell {
    /**
     * Constructor.
     *
     * @param nodeIds The 8 node ids: the bottom face, then the top face in the same order.
     */
    public MbHexahedronCell(long[] nodeIds) {
        // The array is not copied, so later writes to it change this cell's ids and its begin/end
        // range.
        super(nodeIds);
    }
}
