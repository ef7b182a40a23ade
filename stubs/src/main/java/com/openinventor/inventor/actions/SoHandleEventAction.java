// Stand-in for the toolkit's SoHandleEventAction: carries one event through the graph until a
// node sets it handled (no picking, no grabbing).
package com.openinventor.inventor.actions;

import com.openinventor.inventor.events.SoEvent;

public class SoHandleEventAction extends SoAction
{
  private SoEvent event;

  public void setEvent(SoEvent e) { event = e; }
  public SoEvent getEvent() { return event; }

  public void setHandled() { setTerminated(true); }
  public boolean isHandled() { return hasTerminated(); }
}
