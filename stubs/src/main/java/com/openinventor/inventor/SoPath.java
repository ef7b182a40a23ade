// Stand-in for the toolkit's SoPath: a chain of nodes from a head down, each the child of the
// one before at a recorded index.
package com.openinventor.inventor;

import java.util.ArrayList;
import java.util.List;

import com.openinventor.inventor.nodes.SoGroup;
import com.openinventor.inventor.nodes.SoNode;

public class SoPath
{
  private final List<SoNode> nodes = new ArrayList<>();
  private final List<Integer> indices = new ArrayList<>();
  public final Regular regular = new Regular();

  public SoPath(SoNode head) { setHead(head); }

  public void setHead(SoNode head)
  {
    nodes.clear();
    indices.clear();
    nodes.add(head);
    indices.add(-1);
  }

  @Override
  public boolean equals(Object o) { return o instanceof SoPath && ((SoPath) o).nodes.equals(nodes) && ((SoPath) o).indices.equals(indices); }
  @Override
  public int hashCode() { return nodes.hashCode(); }

  public class Regular
  {
    public SoNode getTail() { return nodes.get(nodes.size() - 1); }
    public SoNode getNode(int i) { return nodes.get(i); }
    public int getLength() { return nodes.size(); }
    public SoNode getNodeFromTail(int i) { return nodes.get(nodes.size() - 1 - i); }
    public int getIndexFromTail(int i) { return indices.get(indices.size() - 1 - i); }

    // Adds the childIndex-th child of the tail.
    public void append(int childIndex)
    {
      nodes.add(((SoGroup) getTail()).getChild(childIndex));
      indices.add(childIndex);
    }

    public void append(SoNode child) { append(((SoGroup) getTail()).findChild(child)); }

    public void pop()
    {
      nodes.remove(nodes.size() - 1);
      indices.remove(indices.size() - 1);
    }

    // A new path of numNodes nodes from startFromNodeIndex (0 = to the end).
    public SoPath copy(int startFromNodeIndex, int numNodes)
    {
      int end = numNodes <= 0 ? nodes.size() : Math.min(nodes.size(), startFromNodeIndex + numNodes);
      SoPath p = new SoPath(nodes.get(startFromNodeIndex));
      for ( int i = startFromNodeIndex + 1; i < end; i++ )
        p.regular.append(indices.get(i));
      return p;
    }

    public SoPath copy() { return copy(0, 0); }
  }
}
