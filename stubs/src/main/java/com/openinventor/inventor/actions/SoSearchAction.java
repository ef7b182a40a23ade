// Stand-in for the toolkit's SoSearchAction: finds the path to the first occurrence of a node;
// when searching all, it also enters the children a switch leaves out.
package com.openinventor.inventor.actions;

import com.openinventor.inventor.SoPath;
import com.openinventor.inventor.nodes.SoGroup;
import com.openinventor.inventor.nodes.SoNode;

public class SoSearchAction extends SoAction
{
  private SoNode node;
  private boolean searchingAll;
  private SoPath path;

  public void setNode(SoNode n) { node = n; }
  public void setSearchingAll(boolean flag) { searchingAll = flag; }
  public boolean isSearchingAll() { return searchingAll; }
  public SoPath getPath() { return path; }

  @Override
  protected void beginTraversal(SoNode root)
  {
    path = null;
    found(root);
  }

  @Override
  public void traverse(SoGroup parent, int index)
  {
    getCurPath().regular.append(index);
    if ( !found(parent.getChild(index)) )
      parent.getChild(index).doAction(this);
    getCurPath().regular.pop();
  }

  private boolean found(SoNode n)
  {
    if ( n != node )
      return false;
    path = getCurPath().regular.copy();
    setTerminated(true);
    return true;
  }
}
