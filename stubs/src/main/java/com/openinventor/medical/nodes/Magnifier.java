// Stand-in for the toolkit's Magnifier: holds the scene to magnify, its colour and place; draws nothing.
package com.openinventor.medical.nodes;

import com.openinventor.inventor.fields.SoSFColor;
import com.openinventor.inventor.fields.SoSFNode;
import com.openinventor.inventor.fields.SoSFVec3f;
import com.openinventor.inventor.nodes.SoNode;

public class Magnifier extends SoNode
{
  public final SoSFNode sceneToMagnify = new SoSFNode(this);
  public final SoSFColor magnifierColor = new SoSFColor(this, 1, 1, 1);
  public final SoSFVec3f translation = new SoSFVec3f(this, 0, 0, 0);
}
