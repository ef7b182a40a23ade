// Base of the mapping stand-in's property nodes (mesh, data sets, binding, filters): the render
// traversal records them in the state the extraction nodes read.
package com.openinventor.obvanix.mapping.nodes;

import com.openinventor.inventor.actions.SoAction;
import com.openinventor.inventor.actions.SoGLRenderAction;
import com.openinventor.inventor.nodes.SoNode;

public abstract class MoProperty extends SoNode
{
  @Override
  public void doAction(SoAction action)
  {
    if ( action instanceof SoGLRenderAction )
      MeshState.of(action).add(this);
  }
}
