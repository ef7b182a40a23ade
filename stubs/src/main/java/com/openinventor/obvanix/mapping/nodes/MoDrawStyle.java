// Stand-in for the toolkit's MoDrawStyle: fields only, nothing is drawn.
package com.openinventor.obvanix.mapping.nodes;

import com.openinventor.inventor.fields.SoSFBool;
import com.openinventor.inventor.fields.SoSFFloat;
import com.openinventor.inventor.nodes.SoNode;

public class MoDrawStyle extends SoNode
{
  public final SoSFBool displayFaces = new SoSFBool(this, true);
  public final SoSFBool displayEdges = new SoSFBool(this, false);
  public final SoSFBool displayPoints = new SoSFBool(this, false);
  public final SoSFFloat fadingThreshold = new SoSFFloat(this, 0f);
}
