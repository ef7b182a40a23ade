/*
 * Runs one scenario against both the GLCanvas and the NEWT render-area GUI examples. It prints the
 * scene graph with the second File menu item, and opens a valid .iv file through the file chooser
 * so the printout shows the new scene. It then opens an unreadable file, expecting a message on
 * stderr and an unchanged child count at the root. Helpers click menu items by index, drive the
 * modal JFileChooser from the test thread, and capture what a step prints by swapping System.out
 * or System.err.
 */
package inventor.viewercomponents.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.openinventor.inventor.viewercomponents.awt.glcanvas.viewers.ViewerExaminer;
import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;

import util.Example;

public class RenderAreaGuiIntegrationTest
{
  /**
   * item is the position in the first menu: 0 opens a file and 1 prints the scene graph.
   */
  private static void click(Example ex, int item)
  {
    ((JMenuItem) ((JMenuBar) ex.getComponent(0)).getMenu(0).getMenuComponent(item)).doClick();
  }

  // Clicks File > Open and chooses f in the file chooser.
  private static void open(Example ex, File f) throws Exception
  {
    // invokeLater rather than invokeAndWait, because the click shows a modal chooser and
    // invokeAndWait would block until it closed.
    SwingUtilities.invokeLater(() -> click(ex, 0));
    JFileChooser chooser = null;
    // Polls every 20 ms, up to 250 times (5 s), for a showing JDialog whose content pane's first
    // child is a JFileChooser.
    for ( int i = 0; i < 250 && chooser == null; i++ )
    {
      Thread.sleep(20);
      for ( Window w : Window.getWindows() )
        if ( w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser )
          chooser = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
    }
    // Copied into an effectively final local so the lambda can use it.
    JFileChooser c = chooser;
    SwingUtilities.invokeAndWait(() -> {
      c.setSelectedFile(f);
      c.approveSelection();
    });
    // An empty task queued behind the approval; once it runs, the Open click has returned.
    SwingUtilities.invokeAndWait(() -> {});
  }

  /**
   * Like Runnable but may throw checked exceptions, so open can be passed as a step.
   */
  interface Step { void run() throws Exception; }

  // What the step prints on standard output or error.
  private static String capture(boolean stderr, Step step) throws Exception
  {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    // Autoflush is on, so output is in b as soon as it is printed.
    PrintStream old = stderr ? System.err : System.out, p = new PrintStream(b, true);
    if ( stderr )
      System.setErr(p);
    else
      System.setOut(p);
    try { step.run(); }
    finally
    {
      // Runs in finally, so the real stream is back even when the step throws.
      if ( stderr )
        System.setErr(old);
      else
        System.setOut(old);
    }
    return b.toString();
  }

  private static void run(Example ex) throws Exception
  {
    ex.start();
    SceneExaminer root = ((ViewerExaminer) ex.getComponent(1)).getRenderArea().getRootSceneGraph();
    // Taken before any file is opened; the failing open must leave this count unchanged.
    int n = root.getNumChildren();
    String graph = capture(false, () -> click(ex, 1));
    assertTrue(graph.contains("SoGradientBackground"));
    assertTrue(graph.contains("SceneExaminer"));

    File iv = File.createTempFile("scene", ".iv");
    iv.deleteOnExit();
    Files.writeString(iv.toPath(), "#Inventor V2.1 ascii\n\nDEF Opened SoSeparator { }\n");
    open(ex, iv);
    graph = capture(false, () -> click(ex, 1));
    assertTrue(graph.contains("DEF Opened SoSeparator"));
    assertFalse(graph.contains("SoGradientBackground"));

    Files.writeString(iv.toPath(), "#Inventor V2.1 ascii\n\nNoSuchNode { }\n");
    String said = capture(true, () -> open(ex, iv));
    // said doubles as the assertion message, so a failure shows what was actually printed.
    assertTrue(said, said.contains("Problem reading file"));
    assertEquals(n, root.getNumChildren());
    ex.stop();
  }

  @Test
  public void glcanvasViewerShowsOpensAndPrintsScenes() throws Exception
  {
    run(new inventor.viewercomponents.awt.glcanvas.renderareaguiintegration.Main());
  }

  @Test
  public void newtViewerShowsOpensAndPrintsScenes() throws Exception
  {
    run(new inventor.viewercomponents.awt.newt.renderareaguiintegration.Main());
  }
}
