// Stand-in for the toolkit's SoCallback: runs its callback whenever an action visits it.
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.actions.SoAction;

public class SoCallback extends SoNode
{
  public interface CB
  {
    void invoke(SoAction action);
  }

  private CB callback;

  public void setCallback(CB cb) { callback = cb; }

  @Override
  public void doAction(SoAction action)
  {
    if ( callback != null )
      callback.invoke(action);
  }
}
