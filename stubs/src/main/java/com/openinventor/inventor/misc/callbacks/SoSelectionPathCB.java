// Stand-in for the toolkit's selection path callback: called with a path selected or deselected.
package com.openinventor.inventor.misc.callbacks;

import com.openinventor.inventor.SoPath;

public abstract class SoSelectionPathCB
{
  public abstract void invoke(SoPath path);
}
