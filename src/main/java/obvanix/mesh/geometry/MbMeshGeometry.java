package obvanix.mesh.geometry;

import com.openinventor.obvanix.mesh.geometry.MiGeometryI;

/**
 * Node coordinates by node id, kept in one array x0,y0,z0,x1,... shared with the caller.
 */
public class MbMeshGeometry extends MbGeometry implements MiGeometryI {
    protected final double[] m_coords;

    public MbMeshGeometry(double[] coords) {
        m_coords = coords;
    }

    public double[] getCoord(long i) {
        int n = 3 * (int) i;
        return new double[] { m_coords[n], m_coords[n + 1], m_coords[n + 2] };
    }

    public void setX(long i, double x) {
        m_coords[3 * (int) i] = x;
    }

    public void setY(long i, double y) {
        m_coords[3 * (int) i + 1] = y;
    }

    public void setZ(long i, double z) {
        m_coords[3 * (int) i + 2] = z;
    }
}
