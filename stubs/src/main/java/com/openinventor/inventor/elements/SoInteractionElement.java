// Stand-in for the toolkit's SoInteractionElement: no interaction is tracked, so a traversal is
// never interactive.
package com.openinventor.inventor.elements;

import com.openinventor.inventor.misc.SoState;

public class SoInteractionElement
{
  public static boolean isInteracting(SoState state) { return false; }
}
