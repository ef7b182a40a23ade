// Stand-in for the toolkit's selection callback: called with the selection node that changed.
package com.openinventor.inventor.misc.callbacks;

import com.openinventor.inventor.nodes.SoSelection;

public abstract class SoSelectionClassCB
{
  public abstract void invoke(SoSelection selection);
}
