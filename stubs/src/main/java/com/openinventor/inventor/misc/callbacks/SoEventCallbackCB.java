// Stand-in for the toolkit's event callback: invoked by an SoEventCallback node; userData is the
// data given when it was registered.
package com.openinventor.inventor.misc.callbacks;

import com.openinventor.inventor.nodes.SoEventCallback;

public abstract class SoEventCallbackCB
{
  public Object userData;

  public abstract void invoke(SoEventCallback node);
}
