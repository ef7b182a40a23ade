// Stand-in for the toolkit's action base: visits a graph or a path in order, keeping the path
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

  // Visits the nodes of the path, then what is below its tail.
  public void apply(SoPath path)
  {
    terminated = false;
    curPath = new SoPath(path.regular.getHead());
    beginTraversal(path.regular.getHead());
    for ( int i = 1; i < path.regular.getLength() && !terminated; i++ )
    {
      SoNode n = path.regular.getNode(i - 1);
      curPath.regular.append(path.regular.getIndex(i));
      n.doAction(this);
    }
    if ( path.regular.getLength() == 1 )
      path.regular.getHead().doAction(this);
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
