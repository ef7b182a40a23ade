/*
 * Starts the isosurface example, captures System.out and uses the printed progress messages to
 * tell which extraction a render ran. The scene root is the last child under the examiner's root,
 * and widgets in the options panel are reached by component index, so the test follows the
 * example's layout exactly. Renders are applied by hand with an SoGLRenderAction, because the
 * messages checked appear when a render is applied. System.out is restored and the example stopped
 * in finally, even when an assertion fails.
 */
package obvanix.mapping.isosurface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.junit.Test;

import com.openinventor.inventor.SbViewportRegion;
import com.openinventor.inventor.actions.SoGLRenderAction;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.viewercomponents.awt.glcanvas.viewers.ViewerExaminer;
import com.openinventor.inventor.viewercomponents.awt.tools.SliderPanel;
import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;
import com.openinventor.obvanix.mapping.nodes.MoMesh;
import com.openinventor.obvanix.mapping.nodes.MoPredefinedColorMapping;

import obvanix.mesh.volumes.MbVolumeMeshTetrahedron;

public class MainTest
{
  @Test
  public void sliderMeshComboAndAnimationDriveTheExtractions()
  {
    Main m = new Main();
    m.start();
    // The viewer is the example's first component and the options panel its second.
    SceneExaminer r = ((ViewerExaminer) m.getComponent(0)).getRenderArea().getRootSceneGraph();
    SoSeparator root = (SoSeparator) r.getChild(r.getNumChildren() - 1);
    JPanel ui = (JPanel) m.getComponent(1);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = System.out;
    // Autoflush makes every println reach the buffer before it is read.
    System.setOut(new PrintStream(out, true));
    try
    {
      SoGLRenderAction render = new SoGLRenderAction(new SbViewportRegion());
      render.apply(r);
      assertTrue(out.toString().contains("skin computation started"));
      // Clearing the buffer lets the next check see only the messages of the following render.
      out.reset();
      // A new iso value recomputes the isosurface only.
      ((SliderPanel) ui.getComponent(4)).setSliderValue(150);
      render.apply(r);
      // Carriage returns are stripped so the check holds with any line separator.
      assertEquals("isosurface computation started...\nisosurface computation finished\n", out.toString().replace("\r", ""));

      ((JComboBox<?>) ui.getComponent(3)).setSelectedIndex(1);
      // After entry 1 of the mesh combo at component 3 is chosen, root child 3 is the color
      // mapping and its maximum is 999.
      MoPredefinedColorMapping colMap = (MoPredefinedColorMapping) root.getChild(3);
      assertEquals(999f, colMap.maxValue.getValue(), 0f);
      JCheckBox anim = (JCheckBox) ui.getComponent(0);
      // Animation is disabled for that mesh.
      assertFalse(anim.isEnabled());

      ((JComboBox<?>) ui.getComponent(3)).setSelectedIndex(0);
      anim.doClick();
      render.apply(r);
      // The output of the first animated render is discarded so that only the second render's
      // messages are checked.
      out.reset();
      render.apply(r);
      // Each render moves every tetrahedron node by -0.1 (the first 20 renders).
      MbVolumeMeshTetrahedron tetra = (MbVolumeMeshTetrahedron) ((MoMesh) root.getChild(1)).getMesh();
      // After two renders node 0 has moved by -0.1 twice on each axis, from the origin to -0.2.
      assertArrayEquals(new double[] { -0.2, -0.2, -0.2 }, tetra.getGeometry().getCoord(0), 1e-9);
      assertTrue(out.toString().startsWith("start updating geometry of the skin..."));
    }
    finally
    {
      System.setOut(old);
      m.stop();
    }
  }
}
