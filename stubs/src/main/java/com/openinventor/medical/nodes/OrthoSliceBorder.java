// Stand-in for the toolkit's OrthoSliceBorder: an ortho slice with a border colour; draws nothing.
package com.openinventor.medical.nodes;

import com.openinventor.inventor.fields.SoSFColor;
import com.openinventor.velmeto.nodes.SoOrthoSlice;

public class OrthoSliceBorder extends SoOrthoSlice
{
  public final SoSFColor borderColor = new SoSFColor(this, 1, 1, 1);
}
