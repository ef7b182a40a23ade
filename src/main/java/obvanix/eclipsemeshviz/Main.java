/*
 * Reads a pillar grid from a binary file, wraps it with an animated porosity into a mesh, builds a
 * scene graph for that mesh and shows it in an examiner viewer. main may replace the file before
 * demoMain runs. If reading fails, start shows the error in a label and returns before any viewer
 * exists, so stop checks for null.
 */
package obvanix.eclipsemeshviz;

import com.openinventor.inventor.SoPreferences;
import com.openinventor.inventor.viewercomponents.awt.IViewerExaminer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JLabel;

import obvanix.eclipsemeshviz.pillargrid.PillarGrid;
import obvanix.eclipsemeshviz.pillargrid.PillarGridBinReader;
import obvanix.eclipsemeshviz.scenegraph.OivSceneGraph;
import obvanix.eclipsemeshviz.wrappers.PillarMesh;
import obvanix.eclipsemeshviz.wrappers.property.AnimatedPillarPorosity;

import util.Example;
import util.ViewerComponentsFactory;

/** Shows the pillar grid file given as argument, or the shipped one, with its animated porosity. */
public class Main extends Example {
  /**
   * The default file lies under the directory held by the OIVJHOME preference; main replaces it
   * with the first command-line argument, if any.
   */
  File m_file = new File(SoPreferences.getValue("OIVJHOME"), "data/obvanix/eclipsemeshviz/pillarGrid.bin");
  OivSceneGraph m_sceneGraph;
  private IViewerExaminer m_viewer;

  public static void main(String[] args) {
    Main example = new Main();
    if (args.length > 0)
      example.m_file = new File(args[0]);
    example.demoMain("Eclipse Mesh Viewer");
  }

  @Override
  public void start() {
    setLayout(new BorderLayout());
    PillarGrid grid = new PillarGrid();
    // Any exception from the reader, not only I/O errors, ends in the label message.
    try {
      new PillarGridBinReader().read(grid, m_file);
    } catch (Exception e) {
      String message = "Cannot read the pillar grid " + m_file + ": " + e;
      System.err.println(message);
      add(new JLabel(message));
      return;
    }
    m_sceneGraph = new OivSceneGraph();
    m_sceneGraph.setMesh(new PillarMesh<>(grid, new AnimatedPillarPorosity(grid)));

    m_viewer = ViewerComponentsFactory.createViewerExaminer();
    m_viewer.setSceneGraph(m_sceneGraph.getRoot());
    // Called after the scene graph is set, so the camera frames the mesh.
    m_viewer.viewAll();
    Component component = m_viewer.getComponent();
    component.setPreferredSize(new Dimension(800, 600));
    add(component);
  }

  @Override
  public void stop() {
    if (m_viewer != null)
      m_viewer.dispose();
  }
}
