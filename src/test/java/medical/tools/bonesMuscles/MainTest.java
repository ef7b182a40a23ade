/*
 * Tests that a left-button drag in the example's view moves the SoDataRange minimum and maximum.
 * Each drag event changes both values from where they were, and pressing another button ends the
 * drag so later moves leave them alone.
 */
package medical.tools.bonesMuscles;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.MouseEvent;

import org.junit.Test;

import com.openinventor.ldm.nodes.SoDataRange;

public class MainTest
{
  /**
   * clickCount 1 and no popup trigger; dispatchEvent delivers it at once on the calling thread.
   */
  private static void mouse(Component c, int id, int button, int x, int y)
  {
    c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, 1, false, button));
  }

  @Test
  public void leftDragMovesTheDataRange()
  {
    Main m = new Main();
    m.start();
    SoDataRange range = medical.Nodes.find(medical.Nodes.scene(m), SoDataRange.class).get(0);
    Component c = m.getComponent(0);
    c.setSize(1024, 633);
    mouse(c, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, 100, 100);
    // right and up (AWT y goes down): min +20, max +10
    mouse(c, MouseEvent.MOUSE_DRAGGED, 0, 130, 90);
    assertEquals(196, range.min.getValue(), 0);
    assertEquals(486, range.max.getValue(), 0);
    // left and down
    mouse(c, MouseEvent.MOUSE_DRAGGED, 0, 129, 95);
    // From 196 / 486 to 176 / 476: min -20, max -10.
    assertEquals(176, range.min.getValue(), 0);
    assertEquals(476, range.max.getValue(), 0);
    // another button ends the drag
    mouse(c, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3, 129, 95);
    // A far move after the right press must leave both values as they were.
    mouse(c, MouseEvent.MOUSE_MOVED, 0, 300, 10);
    assertEquals(176, range.min.getValue(), 0);
    assertEquals(476, range.max.getValue(), 0);
    m.stop();
  }
}
