// Stand-in for the toolkit's SoVertexShader: every language counts as supported, since nothing
// is compiled.
package com.openinventor.inventor.nodes;

public class SoVertexShader extends SoShaderObject
{
  /**
   * Always true here; the toolkit asks the graphics driver.
   */
  public static boolean isSupported(SourceTypes sourceType) { return true; }
}
