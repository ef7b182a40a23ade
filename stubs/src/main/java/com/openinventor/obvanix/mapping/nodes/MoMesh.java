// Stand-in for the toolkit's MoMesh: the mesh the mapping nodes below it read. Connected to an
// extraction node it holds no mesh (extractions compute nothing), so the nodes below it skip.
package com.openinventor.obvanix.mapping.nodes;

import com.openinventor.obvanix.mesh.MiMesh;

public class MoMesh extends MoProperty
{
  private MiMesh mesh;

  public void setMesh(MiMesh m)
  {
    mesh = m;
    touch();
  }

  public MiMesh getMesh() { return mesh; }

  public void connectFrom(MoMeshRepresentation extraction) { setMesh(null); }
}
