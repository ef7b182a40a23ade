// Stand-in for the toolkit's shader object base: the source file and the parameters of a
// shader; nothing is compiled.
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoMFNode;
import com.openinventor.inventor.fields.SoSFString;

public abstract class SoShaderObject extends SoNode
{
  public enum SourceTypes implements IntegerValuedEnum
  {
    ARB_PROGRAM, CG_PROGRAM, GLSL_PROGRAM;

    @Override
    public int getValue() { return ordinal(); }
  }

  public final SoSFString sourceProgram = new SoSFString(this, "");
  public final SoMFNode parameter = new SoMFNode(this);
}
