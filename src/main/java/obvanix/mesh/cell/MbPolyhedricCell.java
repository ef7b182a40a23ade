package obvanix.mesh.cell;

import com.openinventor.obvanix.mesh.cell.MiVolumeCell;

import java.util.List;

/**
 * Polyhedron cell: its node ids and its faces, each face given as indices into the cell's nodes.
 */
public class MbPolyhedricCell extends MbCell implements MiVolumeCell {
    protected final long[][] m_faces;

    /**
     * Constructor; the node ids are copied, the faces are kept by reference.
     *
     * @param nodeIds Node ids of the cell.
     * @param faces Faces of the cell, each an array of indices into nodeIds.
     */
    public MbPolyhedricCell(List<Long> nodeIds, long[][] faces) {
        // Copies the ids into a new array, so later edits to the list leave the cell unchanged. A
        // null element throws NullPointerException.
        super(nodeIds.stream().mapToLong(Long::longValue).toArray());
        // Face entries are positions in m_nodeIds, not node ids.
        m_faces = faces;
    }
}
