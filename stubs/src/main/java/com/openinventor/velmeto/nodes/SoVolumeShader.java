// Stand-in for the toolkit's SoVolumeShader: holds its settings; compiles and runs no shader.
package com.openinventor.velmeto.nodes;

import com.openinventor.inventor.fields.SoSFBool;
import com.openinventor.inventor.nodes.SoNode;

public class SoVolumeShader extends SoNode
{
  public final SoSFBool interpolateOnMove = new SoSFBool(this, false);
}
