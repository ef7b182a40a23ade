/*
 * Tests that a model loaded through the example's load button is placed under a rotation that
 * turns 2 degrees about Z per tick. It also checks that the scheduling task makes the ticks
 * faster, and that cancelling or loading a file with no scene leaves the graph as it was. answer
 * starts a watcher thread before each doClick, because the modal file dialog blocks the clicking
 * thread until it is hidden.
 */
package inventor.mentor.selectTimerSensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.openinventor.inventor.nodes.SoRotation;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.viewercomponents.awt.IViewerExaminer;
import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;

public class MainTest
{
  // Answers the next file dialog with the given file (null cancels).
  private static void answer(File f)
  {
    // Polls every 20 ms for a showing FileDialog and fills in the first one it sees. The directory
    // gets a trailing separator; a null file sets both fields to null.
    Thread t = new Thread(() -> {
      try
      {
        while ( true )
        {
          for ( Window w : Window.getWindows() )
            if ( w instanceof FileDialog && w.isShowing() )
            {
              Thread.sleep(200);
              ((FileDialog) w).setDirectory(f == null ? null : f.getParent() + File.separator);
              ((FileDialog) w).setFile(f == null ? null : f.getName());
              // Hiding the dialog ends its modal show, which lets doClick return.
              w.setVisible(false);
              return;
            }
          Thread.sleep(20);
        }
      }
      catch ( InterruptedException e ) {}
    });
    // Daemon, so a watcher that never sees a dialog cannot keep the JVM running.
    t.setDaemon(true);
    t.start();
  }

  /**
   * A unit quaternion's fourth component is cos(angle / 2), so angle = 2 * acos(w). For example, w
   * = cos(1°) gives 2°.
   */
  private static double angle(SoRotation r) { return Math.toDegrees(2 * Math.acos(r.rotation.getValue().getValue()[3])); }

  @Test
  public void loadedModelTurnsTwoDegreesAboutZEachTick() throws Exception
  {
    Main m = new Main();
    m.start();
    JButton load = (JButton) m.getComponent(1);
    SceneExaminer root = ((IViewerExaminer) m.getComponent(0)).getRenderArea().getRootSceneGraph();
    int n = root.getNumChildren();
    answer(null);
    load.doClick();
    // Cancelling adds no child to the root.
    assertEquals(n, root.getNumChildren());

    File iv = File.createTempFile("model", ".iv");
    iv.deleteOnExit();
    Files.writeString(iv.toPath(), "#Inventor V2.1 ascii\n\nSoSeparator { }\n");
    answer(iv);
    load.doClick();
    SoSeparator scene = (SoSeparator) root.getChild(n);
    // The new separator at index n holds the rotation as child 0 plus one more child.
    assertEquals(2, scene.getNumChildren());
    SoRotation rot = (SoRotation) scene.getChild(0);
    // Waits up to 150 × 20 ms = 3 s for the first tick to show.
    for ( int i = 0; i < 150 && angle(rot) < 1; i++ )
      Thread.sleep(20);
    assertEquals(2, angle(rot), 1e-2);
    // A 2° turn about Z has quaternion z = ±sin(1°), so |z / sin(1°)| must be 1, with either axis
    // direction accepted.
    assertEquals(1, Math.abs(rot.rotation.getValue().getValue()[2] / Math.sin(Math.toRadians(1))), 1e-3);

    // The scheduling task switches the tick from 1 s to 0.1 s.
    SwingUtilities.invokeAndWait(() -> m.new SchedulingSensorTask().run());
    // At 2° per tick, more than 10° within this second needs more than five ticks.
    Thread.sleep(1000);
    assertTrue(angle(rot) > 10);

    // A file that opens but holds no scene keeps the model.
    Files.writeString(iv.toPath(), "#Inventor V2.1 ascii\n\nNoSuchNode { }\n");
    answer(iv);
    load.doClick();
    // Still the very same separator object at index n.
    assertEquals(scene, root.getChild(n));
    m.stop();
  }
}
