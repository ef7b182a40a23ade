// Stand-in for the toolkit's SWT examiner viewer: an SWT canvas painted with its background colour
// (no OpenGL, nothing drawn) that keeps the scene under a SceneExaminer and runs the render
// traversal when painted.
package com.openinventor.inventor.viewercomponents.swt.glcanvas.viewers;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

import com.openinventor.inventor.SbViewportRegion;
import com.openinventor.inventor.SoDB;
import com.openinventor.inventor.SoInput;
import com.openinventor.inventor.actions.SoGLRenderAction;
import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.inventor.sensors.SoNodeSensor;
import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;
import com.openinventor.inventor.viewercomponents.swt.tools.SWTResourceManager;

public class ViewerExaminer extends Canvas
{
  private final RenderArea renderArea = new RenderArea();

  public ViewerExaminer(Composite parent)
  {
    super(parent, SWT.NONE);
    setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    setBackground(SWTResourceManager.getColor(0, 0, 0));
    new SoNodeSensor(() -> { if ( !isDisposed() ) redraw(); }).attach(renderArea.root);
    addPaintListener(e -> new SoGLRenderAction(new SbViewportRegion((short) getSize().x, (short) getSize().y)).apply(renderArea.root));
  }

  public RenderArea getRenderArea() { return renderArea; }

  // Shows the scene read from the .iv file, or says why it can't.
  public void loadSceneGraph(String path)
  {
    SoInput in = new SoInput();
    if ( !in.openFile(path) )
    {
      System.err.println("Cannot open file " + path);
      return;
    }
    SoNode scene = SoDB.readAll(in);
    if ( scene != null )
      renderArea.setSceneGraph(scene);
  }

  public static class RenderArea
  {
    private final SceneExaminer root = new SceneExaminer();
    private SoNode scene;

    public SceneExaminer getRootSceneGraph() { return root; }

    public void setSceneGraph(SoNode node)
    {
      if ( scene != null )
        root.removeChild(scene);
      scene = node;
      root.addChild(node);
    }
  }
}
