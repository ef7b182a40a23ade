// Stand-in for the toolkit's SoTabBoxDragger: the materials of its six tab planes as parts.
package com.openinventor.inventor.draggers;

import com.openinventor.inventor.nodes.SoMaterial;

public class SoTabBoxDragger extends SoDragger
{
  public SoTabBoxDragger()
  {
    for ( int i = 1; i <= 6; i++ )
      parts.put("tabPlane" + i + ".scaleTabMaterial", new SoMaterial());
  }

  // The tabs keep no size (nothing is drawn).
  public void adjustScaleTabSize() {}
}
