// Stand-in for the toolkit's SoMouseButtonEvent: a mouse button pressed or released.
package com.openinventor.inventor.events;

public class SoMouseButtonEvent extends SoEvent
{
  /**
   * The toolkit also has ANY.
   */
  public enum Buttons { BUTTON1, BUTTON2, BUTTON3 }

  private final Buttons button;
  private final boolean down;

  public SoMouseButtonEvent(Buttons button, boolean down)
  {
    this.button = button;
    this.down = down;
  }

  public static boolean isButtonPressEvent(SoEvent e, Buttons b)
  {
    return e instanceof SoMouseButtonEvent && ((SoMouseButtonEvent) e).down && ((SoMouseButtonEvent) e).button == b;
  }
}
