// Stand-in for the toolkit's SoVolumeFaceSet: faces textured by the volume; a field holder that
// draws nothing.
package com.openinventor.velmeto.nodes;

import com.openinventor.inventor.fields.SoMFInt32;
import com.openinventor.inventor.fields.SoSFBool;
import com.openinventor.inventor.fields.SoSFFloat;
import com.openinventor.inventor.fields.SoSFNode;

public class SoVolumeFaceSet extends SoVolumeShape
{
  public final SoMFInt32 numVertices = new SoMFInt32(this);
  public final SoSFNode vertexProperty = new SoSFNode(this);
  public final SoSFBool clipGeometry = new SoSFBool(this, false);
  public final SoSFFloat offset = new SoSFFloat(this, 0);
}
