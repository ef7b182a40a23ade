package medical;

import java.util.ArrayList;
import java.util.List;

import com.openinventor.inventor.nodes.SoGroup;
import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.inventor.viewercomponents.awt.IRenderAreaExaminer;
import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;

import util.Example;

// Test helper: the scene an example shows and the nodes of one class in it, in traversal order.
public class Nodes
{
  public static SceneExaminer scene(Example e) { return ((IRenderAreaExaminer) e.getComponent(0)).getRootSceneGraph(); }

  /**
   * Matches the exact class only, so subclasses are not collected. The order is pre-order, and a
   * null node gives an empty list.
   */
  public static <T> List<T> find(SoNode n, Class<T> type)
  {
    List<T> found = new ArrayList<>();
    if ( n != null && n.getClass() == type )
      found.add(type.cast(n));
    if ( n instanceof SoGroup )
      for ( int i = 0; i < ((SoGroup) n).getNumChildren(); i++ )
        found.addAll(find(((SoGroup) n).getChild(i), type));
    return found;
  }
}
