// Base of the mapping stand-in's extraction nodes: computes no geometry. The render traversal
// calls the extractor callback's begin and end when the node's inputs changed since it last ran:
// (geometry changed, topology changed i.e. full extraction, only data sets changed).
package com.openinventor.obvanix.mapping.nodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.openinventor.inventor.actions.SoAction;
import com.openinventor.inventor.actions.SoGLRenderAction;
import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.obvanix.extractors.MiExtractorCallback;
import com.openinventor.obvanix.mesh.MiMesh;
import com.openinventor.obvanix.mesh.topology.MiTopologyIjk;

public abstract class MoMeshRepresentation extends SoNode
{
  private MiExtractorCallback callback;
  private List<Object> lastTopo, lastGeom, lastData;

  public void setExtractorCallback(MiExtractorCallback cb) { callback = cb; }

  // Adds the data set nodes and sets the node reads: those that shape it to topo, the others to data.
  void addInputs(MeshState s, boolean ijk, List<Object> topo, List<Object> data) {}

  // The id-th set node of the kind the mesh takes (Ijk sets for IJK meshes, I sets otherwise).
  static void addSet(MeshState s, Class<? extends MoDataSetNode<?>> kind, int id, List<Object> to)
  {
    List<? extends MoDataSetNode<?>> l = s.all(kind);
    if ( id < 0 || id >= l.size() )
      return;
    MoDataSetNode<?> n = l.get(id);
    to.addAll(Arrays.asList(n, n.getChangeId(), n.getDataSet(), n.getDataSet() == null ? 0 : n.getDataSet().getTimeStamp()));
  }

  @Override
  public void doAction(SoAction action)
  {
    // Unlike the toolkit's extraction nodes, which also answer pick and bounding-box actions, this
    // one ignores every action but rendering.
    if ( !(action instanceof SoGLRenderAction) )
      return;
    MeshState s = MeshState.of(action);
    MoMesh moMesh = s.last(MoMesh.class);
    MiMesh mesh = moMesh == null ? null : moMesh.getMesh();
    if ( mesh == null )
      return;
    List<Object> topo = new ArrayList<>(Arrays.asList(moMesh, moMesh.getChangeId(), mesh, mesh.getTopology().getTimeStamp(), getChangeId()));
    for ( SoNode n : Arrays.asList(s.last(MoCellFilter.class), s.last(MoCellRanges.class)) )
      topo.addAll(Arrays.asList(n, n == null ? 0 : n.getChangeId()));
    MoCellFilter f = s.last(MoCellFilter.class);
    topo.add(f == null || f.getCellFilter() == null ? 0 : f.getCellFilter().getTimeStamp());
    MoDataBinding b = s.last(MoDataBinding.class);
    List<Object> data = new ArrayList<>(Arrays.asList(b == null ? null : b.dataBinding.getValue()));
    addInputs(s, mesh.getTopology() instanceof MiTopologyIjk, topo, data);
    List<Object> geom = Arrays.asList(mesh.getGeometry().getTimeStamp());
    boolean full = !topo.equals(lastTopo), geometry = full || !geom.equals(lastGeom);
    boolean dataOnly = !geometry && !data.equals(lastData);
    lastTopo = topo;
    lastGeom = geom;
    lastData = data;
    if ( callback != null && (geometry || dataOnly) )
    {
      callback.beginCallback(geometry, full, dataOnly);
      callback.endCallback(geometry, full, dataOnly);
    }
  }
}
