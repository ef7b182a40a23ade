// Stand-in for the toolkit's SoEvent: an input event at a window position (origin bottom-left);
// no time stamp or modifier keys.
package com.openinventor.inventor.events;

import com.openinventor.inventor.SbVec2s;

public class SoEvent
{
  private SbVec2s position = new SbVec2s();

  public SbVec2s getPosition() { return position; }
  public void setPosition(SbVec2s p) { position = p; }
}
