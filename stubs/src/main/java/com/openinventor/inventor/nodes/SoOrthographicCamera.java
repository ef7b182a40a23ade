// Stand-in for the toolkit's SoOrthographicCamera: a field holder.
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.fields.SoSFFloat;

public class SoOrthographicCamera extends SoCamera
{
  public final SoSFFloat height = new SoSFFloat(this, 2);
}
