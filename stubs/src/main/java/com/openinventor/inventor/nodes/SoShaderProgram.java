// Stand-in for the toolkit's SoShaderProgram: holds its shader objects; nothing is compiled.
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.fields.SoMFNode;

public class SoShaderProgram extends SoNode
{
  public final SoMFNode shaderObject = new SoMFNode(this);
}
