package obvanix.mesh.volumes;

import com.openinventor.obvanix.mesh.MiMesh;
import com.openinventor.obvanix.mesh.geometry.MiGeometry;
import com.openinventor.obvanix.mesh.topology.MiTopology;

import java.util.HashMap;
import java.util.Map;

import obvanix.mesh.data.MbDataSet;
import obvanix.mesh.data.MbScalarSetI;
import obvanix.mesh.data.MbScalarSetIjk;
import obvanix.mesh.data.MbVec3SetIjk;

/**
 * Base of the meshes: a topology, a geometry and data sets found by name.
 */
public abstract class MbMesh<T extends MiTopology, G extends MiGeometry> implements MiMesh {
    protected final T m_topology;
    protected final G m_geometry;
    protected final Map<String, MbDataSet> m_dataSets = new HashMap<>();

    protected MbMesh(T topology, G geometry) {
        m_topology = topology;
        m_geometry = geometry;
    }

    public T getTopology() {
        return m_topology;
    }

    public G getGeometry() {
        return m_geometry;
    }

    public void addDataSet(MbDataSet set) {
        m_dataSets.put(set.getName(), set);
    }

    public MbScalarSetI getScalarSet(String name) {
        return (MbScalarSetI) m_dataSets.get(name);
    }

    public MbScalarSetIjk getScalarSetIjk(String name) {
        return (MbScalarSetIjk) m_dataSets.get(name);
    }

    public MbVec3SetIjk getVec3SetIjk(String name) {
        return (MbVec3SetIjk) m_dataSets.get(name);
    }
}
