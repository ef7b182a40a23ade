/*
 * Two tests of the print example. Pressing p in the examiner view must write a PostScript file
 * whose image header gives the view size at 75 dots per inch. A model path that cannot be opened
 * must end with System.exit(1) and a message on stderr. That test installs a SecurityManager that
 * turns exit into an exception and redirects stderr, restoring both in finally.
 */
package inventor.mentor.print;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Test;

import com.openinventor.inventor.SoOffscreenRenderer;
import com.openinventor.inventor.viewercomponents.awt.glcanvas.renderareas.RenderAreaExaminer;

public class MainTest
{
  /**
   * Depth-first: returns the first component of the given type, looking into nested containers
   * before moving on to later siblings.
   */
  private static Component find(Container c, Class<?> type)
  {
    for ( Component k : c.getComponents() )
    {
      Component f = type.isInstance(k) ? k : k instanceof Container ? find((Container) k, type) : null;
      if ( f != null )
        return f;
    }
    return null;
  }

  @Test
  public void pressingPWritesTheViewAtPrinterResolution() throws Exception
  {
    File out = File.createTempFile("print", ".ps");
    Main.main(new String[] { "$OIVJHOME/data/models/toys/jackInTheBox.iv", out.getPath() });
    Frame frame = null;
    // If several visible frames have this title, the last one listed is kept.
    for ( Frame f : Frame.getFrames() )
      if ( f.getTitle().equals("Print to PostScript") && f.isVisible() )
        frame = f;
    Component view = find(frame, RenderAreaExaminer.class);
    // The view takes the window's first focus, so p reaches it without a click.
    KeyboardFocusManager focus = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    // Polls up to 50 times at 100 ms, about 5 s, for the view to own focus before the key is sent.
    for ( int i = 0; i < 50 && focus.getFocusOwner() != view; i++ )
      Thread.sleep(100);
    assertSame(view, focus.getFocusOwner());
    view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_P, 'p'));
    frame.dispose();

    Dimension d = view.getSize();
    float ppi = SoOffscreenRenderer.getScreenPixelsPerInch();
    // Pixels become inches, then 75 dpi, then a cast to short. For example, 600 px at 96 ppi gives
    // 600 / 96 * 75 = 468.75, which becomes 468. Some line must begin with "width height 8 [".
    String size = (short) (d.width / ppi * 75) + " " + (short) (d.height / ppi * 75) + " 8 [";
    assertTrue(Files.readAllLines(out.toPath()).stream().anyMatch(l -> l.startsWith(size)));
    out.delete();
  }

  @Test
  public void aModelThatCannotBeOpenedEndsWithStatus1()
  {
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream oldErr = System.err;
    System.setErr(new PrintStream(err, true));
    System.setSecurityManager(new SecurityManager()
    {
      // Allowing every other permission keeps the manager from blocking anything but exit,
      // including the setSecurityManager(null) in finally.
      @Override
      public void checkPermission(Permission p) {}
      @Override
      public void checkExit(int status) { throw new SecurityException("exit " + status); }
    });
    try
    {
      Main.main(new String[] { "no/such/model.iv" });
      // Reached only if main returns without exiting. fail() throws an AssertionError, which the
      // SecurityException catch does not swallow.
      fail();
    }
    catch ( SecurityException e ) { assertEquals("exit 1", e.getMessage()); }
    finally
    {
      System.setSecurityManager(null);
      System.setErr(oldErr);
    }
    assertTrue(err.toString().contains("Could not open file no/such/model.iv"));
  }
}
