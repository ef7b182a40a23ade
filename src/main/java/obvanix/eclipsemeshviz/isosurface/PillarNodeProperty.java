/*
 * Per-node scalar data set backed by a float array, handing its values out as doubles through
 * MiScalardSetI.
 */
package obvanix.eclipsemeshviz.isosurface;

import com.openinventor.obvanix.mesh.data.DataBinding;
import com.openinventor.obvanix.mesh.data.MiScalardSetI;

import obvanix.mesh.data.MbDataSet;

public class PillarNodeProperty extends MbDataSet implements MiScalardSetI {
    public PillarNodeProperty( float[] scalars ) {
        m_scalars = scalars;
    }

    @Override
    public DataBinding getBinding() { return DataBinding.PER_NODE; }

    @Override
    public double get(long index) {
        return m_scalars[(int)index];
    }

    /**
     * Package-level access lets CellToNodeExtractor reuse or replace the backing array.
     */
    float[] getScalars() { return m_scalars; }
    void setScalars(float[] scalars) { m_scalars = scalars; }

    private	float m_scalars[];
}
