// Stand-in for the toolkit's IvTune scene inspector: no inspector window; start prints the graph
// as .iv text on standard output.
package com.openinventor.ivtune;

import com.openinventor.inventor.actions.SoWriteAction;
import com.openinventor.inventor.nodes.SoNode;

public class SoIvTune
{
  public static void start(SoNode root) { new SoWriteAction().apply(root); }
}
