// Stand-in for the toolkit's dragger callback: called with the dragger that is dragged.
package com.openinventor.inventor.misc.callbacks;

import com.openinventor.inventor.draggers.SoDragger;

public abstract class SoDraggerCB
{
  public abstract void invoke(SoDragger dragger);
}
