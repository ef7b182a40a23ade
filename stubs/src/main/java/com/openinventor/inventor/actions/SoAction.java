// Stand-in for the toolkit's action base: visits a graph in order, keeping the path
// to the node being visited; nodes do the work in SoNode.doAction.
package com.openinventor.inventor.actions;

import com.openinventor.inventor.SoPath;
import com.openinventor.inventor.misc.SoState;
import com.openinventor.inventor.nodes.SoGroup;
import com.openinventor.inventor.nodes.SoNode;

public abstract class SoAction
{
  private SoPath curPath;
  private boolean terminated;
  private final SoState state = new SoState();

  public void apply(SoNode node)
  {
    terminated = false;
    curPath = new SoPath(node);
    beginTraversal(node);
    node.doAction(this);
  }

  protected void beginTraversal(SoNode root) {}

  // Visits the index-th child of parent (called by groups).
  public void traverse(SoGroup parent, int index)
  {
    curPath.regular.append(index);
    parent.getChild(index).doAction(this);
    curPath.regular.pop();
  }

  public SoPath getCurPath() { return curPath; }
  public SoState getState() { return state; }
  public boolean hasTerminated() { return terminated; }
  public void setTerminated(boolean flag) { terminated = flag; }
}
