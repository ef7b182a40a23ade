// Stand-in for the toolkit's AWT examiner viewer: a panel holding an examiner render area (plain
// canvas, no OpenGL, no viewer decorations).
package com.openinventor.inventor.viewercomponents.awt.glcanvas.viewers;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Panel;

import com.openinventor.inventor.SbViewportRegion;
import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.inventor.viewercomponents.awt.IViewerExaminer;
import com.openinventor.inventor.viewercomponents.awt.glcanvas.renderareas.RenderAreaExaminer;

public class ViewerExaminer extends Panel implements IViewerExaminer
{
  private final RenderAreaExaminer renderArea = new RenderAreaExaminer();

  public ViewerExaminer()
  {
    super(new BorderLayout());
    add(renderArea);
  }

  @Override
  public Component getComponent() { return this; }
  @Override
  public RenderAreaExaminer getRenderArea() { return renderArea; }
  @Override
  public void setSceneGraph(SoNode node) { renderArea.setSceneGraph(node); }
  @Override
  public void viewAll() { renderArea.viewAll(new SbViewportRegion(renderArea.getSize())); }
  @Override
  public void dispose() { renderArea.dispose(); }
}
