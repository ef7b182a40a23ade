// Stand-in for the toolkit's examiner viewer interface: a component around an examiner render area.
package com.openinventor.inventor.viewercomponents.awt;

import java.awt.Component;

import com.openinventor.inventor.nodes.SoNode;

public interface IViewerExaminer
{
  Component getComponent();
  IRenderAreaExaminer getRenderArea();
  void setSceneGraph(SoNode sceneGraph);
  void viewAll();
  void dispose();
}
