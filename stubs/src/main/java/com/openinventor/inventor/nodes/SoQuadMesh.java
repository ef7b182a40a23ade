// Stand-in for the toolkit's SoQuadMesh: a field holder, draws nothing.
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.fields.SoSFInt32;
import com.openinventor.inventor.fields.SoSFNode;

public class SoQuadMesh extends SoNode
{
  public final SoSFNode vertexProperty = new SoSFNode(this);
  public final SoSFInt32 verticesPerRow = new SoSFInt32(this, 1);
  public final SoSFInt32 verticesPerColumn = new SoSFInt32(this, 1);
}
