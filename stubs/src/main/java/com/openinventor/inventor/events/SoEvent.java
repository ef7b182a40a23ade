// Stand-in for the toolkit's SoEvent: an input event at a window position (origin bottom-left)
// with the shift key state; no time stamp.
package com.openinventor.inventor.events;

import com.openinventor.inventor.SbVec2s;

public class SoEvent
{
  private SbVec2s position = new SbVec2s();
  private boolean shiftDown;

  public SbVec2s getPosition() { return position; }
  public void setPosition(SbVec2s p) { position = p; }
  public boolean wasShiftDown() { return shiftDown; }
  public void setShiftDown(boolean down) { shiftDown = down; }
}
