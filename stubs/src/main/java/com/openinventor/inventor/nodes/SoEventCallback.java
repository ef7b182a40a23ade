// Stand-in for the toolkit's SoEventCallback: during the event traversal, calls the callbacks
// registered for the event's class until one sets the event handled. Nothing is picked.
package com.openinventor.inventor.nodes;

import java.util.ArrayList;
import java.util.List;

import com.openinventor.inventor.SoPickedPoint;
import com.openinventor.inventor.actions.SoAction;
import com.openinventor.inventor.actions.SoHandleEventAction;
import com.openinventor.inventor.events.SoEvent;
import com.openinventor.inventor.misc.callbacks.SoEventCallbackCB;

public class SoEventCallback extends SoNode
{
  private final List<Class<?>> types = new ArrayList<>();
  private final List<SoEventCallbackCB> callbacks = new ArrayList<>();
  private SoHandleEventAction action;

  public void addEventCallback(Class<? extends SoEvent> type, SoEventCallbackCB cb, Object userData)
  {
    cb.userData = userData;
    types.add(type);
    callbacks.add(cb);
  }

  public void addEventCallback(Class<? extends SoEvent> type, SoEventCallbackCB cb) { addEventCallback(type, cb, null); }

  // The event class given by its full name.
  public void addEventCallback(String typeName, SoEventCallbackCB cb, Object userData)
  {
    try
    {
      addEventCallback(Class.forName(typeName).asSubclass(SoEvent.class), cb, userData);
    }
    catch ( ClassNotFoundException e )
    {
      throw new IllegalArgumentException("unknown event class " + typeName);
    }
  }

  public SoEvent getEvent() { return action.getEvent(); }
  /**
   * Always null in this stub, since nothing is picked; the toolkit's node gives the point picked
   * under the cursor whenever the event hits an object.
   */
  public SoPickedPoint getPickedPoint() { return null; }
  public void setHandled() { action.setHandled(); }

  @Override
  public void doAction(SoAction a)
  {
    if ( !(a instanceof SoHandleEventAction) )
      return;
    action = (SoHandleEventAction) a;
    for ( int i = 0; i < callbacks.size() && !action.isHandled(); i++ )
      if ( types.get(i).isInstance(action.getEvent()) )
        callbacks.get(i).invoke(this);
  }
}
