package obvanix.mesh.geometry;

import com.openinventor.obvanix.mesh.geometry.MiGeometryIj;

import obvanix.mesh.MbIjToI;

/**
 * MbGeometryIj class.
 *
 * Implementation of geometry interface MiGeometryIj.
 */
public class MbGeometryIj extends MbGeometry implements
        MiGeometryIj {

	/**
	 * Constructor.
	 *
	 * @param stride Stride to convert (i, j) indices into global storage index.
	 */
	public MbGeometryIj(int stride) {
		// The stride only feeds the index adaptor; the coordinate arrays come later through
		// assign, so getCoord before assign has no arrays to read.
		m_adaptor = new MbIjToI(stride);
	}

	//////////////////////
	//   MiGeometry...  //
	//////////////////////
	/**
	 * Storage index adaptor.
	 */
	private MbIjToI m_adaptor;

	/**
	 * Assign node coordinates and update the time stamp of the geometry.
	 *
	 * @param xArray Coordinates array X.
	 * @param yArray Coordinates array Y.
	 * @param zArray Coordinates array Z.
	 */
	public void assign(double[] xArray, double[] yArray, double[] zArray) {
		// Store pointers to coordinates arrays.
		m_xArray = xArray;
		// The arrays are kept by reference, so later edits by the caller show through here without
		// a new time stamp unless touch is called again.
		m_yArray = yArray;
		m_zArray = zArray;

		// Touch the object to change time stamp.
		touch();
	}

	/**
	 * Get node coordinates. Compute storage index to have access to the coordinates.
	 * Returns an array 3D containing the node coordinates.
	 *
	 * @param i Index along 1st dimension.
	 * @param j Index along 2nd dimension.
	 * @return An array 3D containing the node coordinates.
	 */
	public double[] getCoord(long i, long j) {
		// All three arrays are indexed with the same storage index, so each must hold at least as
		// many entries as the largest index the adaptor yields.
		int index = (int) m_adaptor.getI(i, j);
		return new double[] {m_xArray[index], m_yArray[index], m_zArray[index]};
	}

	/**
	 * Returns a string identifying node (i,j).
	 *
	 * @param i Index along 1st dimension.
	 * @param j Index along 2nd dimension.
	 * @return Name of node.
	 */
	public String getNodeName(long i, long j) {
		// Names are built from the indices alone, so they do not depend on whether coordinates
		// were assigned.
		return "(" + i + "," + j + ")";
	}

	/**
	 * Pointer onto X coordinate array.
	 */
	private double[] m_xArray;
	/**
	 * Pointer onto Y coordinate array.
	 */
	private double[] m_yArray;
	/**
	 * Pointer onto Z coordinate array.
	 */
	private double[] m_zArray;
}
