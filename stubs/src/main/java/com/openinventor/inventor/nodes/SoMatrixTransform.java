// Stand-in for the toolkit's SoMatrixTransform: a field holder, transforms nothing.
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.fields.SoSFMatrix;

public class SoMatrixTransform extends SoNode
{
  public final SoSFMatrix matrix = new SoSFMatrix(this);
}
