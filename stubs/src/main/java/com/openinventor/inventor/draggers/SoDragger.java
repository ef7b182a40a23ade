// Stand-in for the toolkit's dragger base: keeps its named parts and its start, motion and
// finish callbacks; nothing is drawn or picked, so drag() stands for a user's drag.
package com.openinventor.inventor.draggers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.openinventor.inventor.misc.callbacks.SoDraggerCB;
import com.openinventor.inventor.nodes.SoNode;

public class SoDragger extends SoNode
{
  private final List<SoDraggerCB> start = new ArrayList<>(), motion = new ArrayList<>(), finish = new ArrayList<>();
  protected final Map<String, SoNode> parts = new HashMap<>();

  public void addStartCallback(SoDraggerCB cb, Object userData) { start.add(cb); }
  public void addMotionCallback(SoDraggerCB cb, Object userData) { motion.add(cb); }
  public void addFinishCallback(SoDraggerCB cb, Object userData) { finish.add(cb); }

  public SoNode getPart(String name) { return parts.get(name); }

  // Runs the start, motion and finish callbacks in turn, as a drag does.
  public void drag()
  {
    for ( List<SoDraggerCB> l : List.of(start, motion, finish) )
      for ( SoDraggerCB cb : new ArrayList<>(l) )
        cb.invoke(this);
  }
}
