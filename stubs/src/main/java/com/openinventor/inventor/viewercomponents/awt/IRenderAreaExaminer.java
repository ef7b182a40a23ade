// Stand-in for the toolkit's examiner AWT render area interface: the scene sits under a
// SceneExaminer whose camera viewAll, viewAxis and the camera type set.
package com.openinventor.inventor.viewercomponents.awt;

import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;
import com.openinventor.inventor.viewercomponents.nodes.SceneInteractor;

public interface IRenderAreaExaminer extends IRenderAreaInteractive
{
  SceneExaminer getRootSceneGraph();
  void setCameraType(SceneInteractor.CameraMode mode);
  void saveCamera();
  void viewAxis(SbVec3f direction, SbVec3f up);
}
