/*
 * Starts the SWT render-area example on its own thread and waits for its Display. On that display
 * it loads chair.iv into the example's private static viewer through reflection, then fires the
 * "Run IvTune" menu item with stdout captured, and closes the shell. The test passes when the
 * captured output contains the chair's "DEF Seat SoCube".
 */
package inventor.viewercomponents.swt;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import com.openinventor.inventor.viewercomponents.swt.glcanvas.viewers.ViewerExaminer;

import inventor.viewercomponents.swt.glcanvas.renderareaguiintegration.Main;

public class MainTest
{
  @Test
  public void loadedModelIsWhatRunIvTunePrints() throws Exception
  {
    // SWT widgets must be used on the thread that created the Display, so the example owns this
    // thread and the test reaches it through syncExec.
    Thread ui = new Thread(() -> Main.main(new String[0]));
    ui.start();
    Display display = null;
    // Polls every 50 ms, up to 200 times (10 s).
    for ( int i = 0; i < 200 && display == null; i++ )
    {
      Thread.sleep(50);
      display = Display.findDisplay(ui);
    }
    Field f = Main.class.getDeclaredField("viewer");
    f.setAccessible(true);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = System.out;
    Display d = display;
    Runnable actions = () -> {
      Shell shell = d.getShells()[0];
      ((ViewerExaminer) getField(f)).loadSceneGraph(System.getProperty("OIVJHOME") + "/data/models/chair.iv");
      System.setOut(new PrintStream(out, true));
      for ( MenuItem item : shell.getMenuBar().getItem(0).getMenu().getItems() )
        if ( item.getText().equals("Run IvTune") )
          item.notifyListeners(SWT.Selection, null);
      System.setOut(old);
      shell.close();
    };
    // The display is found while its constructor still runs: retry until it takes work.
    for ( int i = 0; i < 100; i++ )
      try
      {
        // syncExec runs actions on the UI thread and waits for them; after the first success the
        // loop stops.
        d.syncExec(actions);
        break;
      }
      catch ( NullPointerException e ) { Thread.sleep(50); }
    // Gives the UI thread up to 5 s to end after its shell is closed.
    ui.join(5000);
    assertTrue(out.toString().contains("DEF Seat SoCube"));
  }

  /**
   * Reads the static field; the checked IllegalAccessException is wrapped so this can be called
   * inside a Runnable.
   */
  private static Object getField(Field f)
  {
    try { return f.get(null); }
    catch ( IllegalAccessException e ) { throw new IllegalStateException(e); }
  }
}
