package obvanix.mesh.geometry;

import com.openinventor.obvanix.mesh.geometry.MiGeometryIjk;

import obvanix.mesh.MbIjkToI;

/**
 * Coordinates of the nodes of a 3D grid, stored by node id in the adaptor's order.
 */
public class MbGeometryIjk extends MbMeshGeometry implements MiGeometryIjk {
    private final MbIjkToI m_adaptor;

    public MbGeometryIjk(MbIjkToI adaptor, double[] coords) {
        super(coords);
        m_adaptor = adaptor;
    }

    public double[] getCoord(int i, int j, int k) {
        return getCoord(m_adaptor.getI(i, j, k));
    }
}
