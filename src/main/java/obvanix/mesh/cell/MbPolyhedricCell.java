package obvanix.mesh.cell;

import com.openinventor.obvanix.mesh.cell.MiVolumeCell;

import java.util.List;

/**
 * Polyhedron cell: its node ids and its faces, each face given as indices into the cell's nodes.
 */
public class MbPolyhedricCell extends MbCell implements MiVolumeCell {
    protected final long[][] m_faces;

    public MbPolyhedricCell(List<Long> nodeIds, long[][] faces) {
        super(nodeIds.stream().mapToLong(Long::longValue).toArray());
        m_faces = faces;
    }
}
