// Stand-in for the toolkit's SoGroup: ordered children; an action visits them in order.
package com.openinventor.inventor.nodes;

import java.util.ArrayList;
import java.util.List;

import com.openinventor.inventor.actions.SoAction;

public class SoGroup extends SoNode
{
  private final List<SoNode> children = new ArrayList<>();

  public void addChild(SoNode child) { insertChild(child, children.size()); }

  // A null child (a scene that could not be read) is not added.
  public void insertChild(SoNode child, int index)
  {
    if ( child == null )
      return;
    children.add(index, child);
    child.addAuditor(this);
    notifyChanged();
  }

  public void removeChild(int index)
  {
    children.remove(index).removeAuditor(this);
    notifyChanged();
  }

  public void removeChild(SoNode child)
  {
    int i = findChild(child);
    if ( i >= 0 )
      removeChild(i);
  }

  public void removeAllChildren()
  {
    while ( !children.isEmpty() )
      children.remove(children.size() - 1).removeAuditor(this);
    notifyChanged();
  }

  public void replaceChild(int index, SoNode newChild)
  {
    children.set(index, newChild).removeAuditor(this);
    newChild.addAuditor(this);
    notifyChanged();
  }

  public SoNode getChild(int index) { return children.get(index); }
  public int getNumChildren() { return children.size(); }
  public int findChild(SoNode child) { return children.indexOf(child); }

  @Override
  public void doAction(SoAction action)
  {
    for ( int i = 0; i < children.size() && !action.hasTerminated(); i++ )
      action.traverse(this, i);
  }
}
