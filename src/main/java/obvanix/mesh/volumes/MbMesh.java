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
    /**
     * Holds one set per name. Adding a set under an existing name replaces the earlier one.
     */
    protected final Map<String, MbDataSet> m_dataSets = new HashMap<>();

    /**
     * Constructor.
     *
     * @param topology Topology of the mesh.
     * @param geometry Geometry of the mesh.
     */
    protected MbMesh(T topology, G geometry) {
        m_topology = topology;
        m_geometry = geometry;
    }

    /**
     * Returns the topology of the mesh.
     *
     * @return the topology
     */
    public T getTopology() {
        return m_topology;
    }

    /**
     * Returns the geometry of the mesh.
     *
     * @return the geometry
     */
    public G getGeometry() {
        return m_geometry;
    }

    /**
     * Adds a data set under its name, replacing any set of the same name.
     *
     * @param set The data set.
     */
    public void addDataSet(MbDataSet set) {
        // The key is the name at insertion time. Renaming the set later does not re-key it.
        m_dataSets.put(set.getName(), set);
    }

    /**
     * Returns the data set of the given name as a scalar set.
     *
     * @param name Name of the data set.
     * @return the scalar set, or null if there is no set of that name
     */
    public MbScalarSetI getScalarSet(String name) {
        // An IJK scalar set also passes this cast. A vector set under this name throws
        // ClassCastException.
        return (MbScalarSetI) m_dataSets.get(name);
    }

    /**
     * Returns the data set of the given name as an IJK scalar set.
     *
     * @param name Name of the data set.
     * @return the IJK scalar set, or null if there is no set of that name
     */
    public MbScalarSetIjk getScalarSetIjk(String name) {
        // A plain MbScalarSetI or MbVec3SetIjk under this name throws ClassCastException.
        return (MbScalarSetIjk) m_dataSets.get(name);
    }

    /**
     * Returns the data set of the given name as an IJK vector set.
     *
     * @param name Name of the data set.
     * @return the IJK vector set, or null if there is no set of that name
     */
    public MbVec3SetIjk getVec3SetIjk(String name) {
        // Any scalar set under this name throws ClassCastException.
        return (MbVec3SetIjk) m_dataSets.get(name);
    }
}
