/*
 * Hands out new glcanvas-based examiner viewers, examiner render areas and interactive render
 * areas behind their AWT interface types, so callers depend only on the interfaces. Each call
 * builds a fresh instance and the factory keeps no reference to it, so a caller owns what it gets.
 */
package util;

import com.openinventor.inventor.viewercomponents.awt.IRenderAreaExaminer;
import com.openinventor.inventor.viewercomponents.awt.IRenderAreaInteractive;
import com.openinventor.inventor.viewercomponents.awt.IViewerExaminer;
import com.openinventor.inventor.viewercomponents.awt.glcanvas.renderareas.RenderAreaExaminer;
import com.openinventor.inventor.viewercomponents.awt.glcanvas.renderareas.RenderAreaInteractive;
import com.openinventor.inventor.viewercomponents.awt.glcanvas.viewers.ViewerExaminer;

/**
 * Creates the AWT viewer components the examples show.
 */
public class ViewerComponentsFactory
{
  public static IViewerExaminer createViewerExaminer() { return new ViewerExaminer(); }

  public static IRenderAreaExaminer createRenderAreaExaminer() { return new RenderAreaExaminer(); }

  public static IRenderAreaInteractive createRenderAreaInteractive() { return new RenderAreaInteractive(); }
}
