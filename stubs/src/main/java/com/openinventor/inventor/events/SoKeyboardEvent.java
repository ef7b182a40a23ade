// Stand-in for the toolkit's SoKeyboardEvent: a letter or arrow key pressed or released.
package com.openinventor.inventor.events;

public class SoKeyboardEvent extends SoEvent
{
  /**
   * Letters and arrows only; the toolkit's Keys also has digits and function keys.
   */
  public enum Keys
  {
    A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z,
    LEFT_ARROW, UP_ARROW, RIGHT_ARROW, DOWN_ARROW
  }

  private final Keys key;
  private final boolean down;

  public SoKeyboardEvent(Keys key, boolean down)
  {
    this.key = key;
    this.down = down;
  }

  public static boolean isKeyPressEvent(SoEvent e, Keys k) { return is(e, k, true); }
  public static boolean isKeyReleaseEvent(SoEvent e, Keys k) { return is(e, k, false); }

  private static boolean is(SoEvent e, Keys k, boolean down)
  {
    return e instanceof SoKeyboardEvent && ((SoKeyboardEvent) e).down == down && ((SoKeyboardEvent) e).key == k;
  }
}
