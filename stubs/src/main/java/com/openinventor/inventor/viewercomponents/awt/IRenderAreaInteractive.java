// Stand-in for the toolkit's interactive AWT render area interface (plain component, no OpenGL).
package com.openinventor.inventor.viewercomponents.awt;

import java.awt.Component;

import com.openinventor.inventor.SbViewportRegion;
import com.openinventor.inventor.actions.SoGLRenderAction;
import com.openinventor.inventor.nodes.SoNode;

public interface IRenderAreaInteractive
{
  Component getComponent();
  void setSceneGraph(SoNode sceneGraph);
  void viewAll(SbViewportRegion region);
  void scheduleRedraw();
  void setGLRenderAction(SoGLRenderAction action);
  void setTransparencyType(SoGLRenderAction.TransparencyTypes type);
  void dispose();
}
