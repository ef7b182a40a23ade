// Traversal state of the mapping stand-in during one render traversal: the property nodes met so
// far that are still in scope (a node met under a separator is out of scope once it is left).
package com.openinventor.obvanix.mapping.nodes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.openinventor.inventor.SoPath;
import com.openinventor.inventor.actions.SoAction;
import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.inventor.nodes.SoSeparator;

final class MeshState
{
  private static final Map<SoAction, MeshState> STATES = new WeakHashMap<>();
  private final SoPath traversal;
  private final List<SoNode> nodes = new ArrayList<>();
  private final List<SoPath> scopes = new ArrayList<>();

  private MeshState(SoPath traversal) { this.traversal = traversal; }

  // Each apply of an action starts a new path, hence a new state.
  static MeshState of(SoAction action)
  {
    MeshState s = STATES.get(action);
    if ( s == null || s.traversal != action.getCurPath() )
      STATES.put(action, s = new MeshState(action.getCurPath()));
    return s;
  }

  // Records the tail of the current path; its scope is the path down to its innermost separator.
  void add(SoNode node)
  {
    SoPath.Regular p = traversal.regular;
    int d = p.getLength() - 2;
    while ( d > 0 && !(p.getNode(d) instanceof SoSeparator) )
      d--;
    nodes.add(node);
    scopes.add(p.copy(0, Math.max(d, 0) + 1));
  }

  <T extends SoNode> List<T> all(Class<T> type)
  {
    List<T> l = new ArrayList<>();
    SoPath.Regular p = traversal.regular;
    for ( int i = 0; i < nodes.size(); i++ )
    {
      int n = scopes.get(i).regular.getLength();
      if ( type.isInstance(nodes.get(i)) && p.getLength() >= n && scopes.get(i).equals(p.copy(0, n)) )
        l.add(type.cast(nodes.get(i)));
    }
    return l;
  }

  <T extends SoNode> T last(Class<T> type)
  {
    List<T> l = all(type);
    return l.isEmpty() ? null : l.get(l.size() - 1);
  }
}
