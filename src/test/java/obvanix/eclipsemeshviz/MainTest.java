/*
 * Starts the example on the shipped grid and checks its three info lines. It then points m_file at
 * a missing file before start, expecting no scene graph and a label explaining the error.
 */
package obvanix.eclipsemeshviz;

import static obvanix.eclipsemeshviz.scenegraph.OivSceneGraphTest.gridInfo;
import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JLabel;

import org.junit.Test;

public class MainTest {
  @Test
  public void startShowsTheShippedGridInfoOrSaysTheFileIsUnreadable() {
    Main main = new Main();
    main.start();
    assertEquals("I/J/K: 10 x 8 x 5", gridInfo(main.m_sceneGraph, 0));
    // 10 × 8 × 5 = 400 cells, of which 375 are active, leaving 25 inactive.
    assertEquals("#Active cells: 375", gridInfo(main.m_sceneGraph, 1));
    assertEquals("Resolution 100%", gridInfo(main.m_sceneGraph, 2));
    main.stop();

    main = new Main();
    main.m_file = new File("no such grid");
    main.start();
    assertNull(main.m_sceneGraph);
    assertTrue(((JLabel) main.getComponent(0)).getText().startsWith("Cannot read the pillar grid no such grid"));
  }
}
