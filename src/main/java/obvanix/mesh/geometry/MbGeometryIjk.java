package obvanix.mesh.geometry;

import com.openinventor.obvanix.mesh.geometry.MiGeometryIjk;

import obvanix.mesh.MbIjkToI;

/**
 * Coordinates of the nodes of a 3D grid, stored by node id in the adaptor's order.
 */
public class MbGeometryIjk extends MbMeshGeometry implements MiGeometryIjk {
    /**
     * This adaptor's order must match the order of the coords array.
     */
    private final MbIjkToI m_adaptor;

    /**
     * Constructor.
     *
     * @param adaptor Converts node indices (i,j,k) into a node id.
     * @param coords Node coordinates x0,y0,z0,x1,... by node id, kept by reference.
     */
    public MbGeometryIjk(MbIjkToI adaptor, double[] coords) {
        super(coords);
        m_adaptor = adaptor;
    }

    /**
     * Get node coordinates of node (i,j,k).
     *
     * @param i Node index along I.
     * @param j Node index along J.
     * @param k Node index along K.
     * @return An array {x, y, z} containing the node coordinates.
     */
    public double[] getCoord(int i, int j, int k) {
        // The adaptor's result is used as the node id. For example, a result of 5 reads entries
        // 15, 16 and 17 of the coords array.
        return getCoord(m_adaptor.getI(i, j, k));
    }
}
