package obvanix.mesh.geometry;

import com.openinventor.obvanix.mesh.geometry.MiGeometryI;

/**
 * Node coordinates by node id, kept in one array x0,y0,z0,x1,... shared with the caller.
 */
public class MbMeshGeometry extends MbGeometry implements MiGeometryI {
    /**
     * Shared with the caller, so outside writes change the geometry without moving the time stamp.
     */
    protected final double[] m_coords;

    /**
     * Constructor.
     *
     * @param coords Node coordinates x0,y0,z0,x1,... by node id, kept by reference.
     */
    public MbMeshGeometry(double[] coords) {
        m_coords = coords;
    }

    /**
     * Get node coordinates of node i.
     *
     * @param i Node id.
     * @return An array {x, y, z} containing the node coordinates.
     */
    public double[] getCoord(long i) {
        // The id is narrowed to int. For example, node 2 reads entries 6, 7 and 8, so the length
        // must be at least 3 × (id + 1).
        int n = 3 * (int) i;
        // Returns a copy, so writing to it leaves the geometry unchanged.
        return new double[] { m_coords[n], m_coords[n + 1], m_coords[n + 2] };
    }

    /**
     * Sets the X coordinate of node i; the time stamp is not updated.
     *
     * @param i Node id.
     * @param x New X coordinate.
     */
    public void setX(long i, double x) {
        // Call touch() after a batch of edits so readers of the time stamp see the change.
        m_coords[3 * (int) i] = x;
    }

    /**
     * Sets the Y coordinate of node i; the time stamp is not updated.
     *
     * @param i Node id.
     * @param y New Y coordinate.
     */
    public void setY(long i, double y) {
        m_coords[3 * (int) i + 1] = y;
    }

    /**
     * Sets the Z coordinate of node i; the time stamp is not updated.
     *
     * @param i Node id.
     * @param z New Z coordinate.
     */
    public void setZ(long i, double z) {
        m_coords[3 * (int) i + 2] = z;
    }
}
