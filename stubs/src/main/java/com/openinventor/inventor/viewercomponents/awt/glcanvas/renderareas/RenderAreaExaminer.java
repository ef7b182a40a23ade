// Stand-in for the toolkit's AWT examiner render area: the render area with the scene under a
// SceneExaminer (plain canvas, no OpenGL).
package com.openinventor.inventor.viewercomponents.awt.glcanvas.renderareas;

import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.viewercomponents.awt.IRenderAreaExaminer;
import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;
import com.openinventor.inventor.viewercomponents.nodes.SceneInteractor;

public class RenderAreaExaminer extends RenderAreaInteractive implements IRenderAreaExaminer
{
  public RenderAreaExaminer() { super(new SceneExaminer()); }

  @Override
  public SceneExaminer getRootSceneGraph() { return (SceneExaminer) root; }
  @Override
  public void setCameraType(SceneInteractor.CameraMode mode) { root.setCameraMode(mode); }
  // Nothing restores a saved camera here, so there is nothing to keep.
  @Override
  public void saveCamera() {}
  @Override
  public void viewAxis(SbVec3f direction, SbVec3f up) { root.viewAxis(direction, up); }
}
