/*
 * Tests the extended-selection example. Clicking the mode checkboxes sets the selection policy,
 * lasso type and lasso policy, and the arrow keys scale the transforms of the selected groups.
 * Events go straight to the registered listeners instead of through the AWT event queue, so each
 * effect is in place when the call returns.
 */
package inventor.sample.extSelection;

import static org.junit.Assert.assertEquals;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.junit.Test;

import com.openinventor.inventor.SoPath;
import com.openinventor.inventor.nodes.SoExtSelection;
import com.openinventor.inventor.nodes.SoSelection;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.nodes.SoTransform;

public class MainTest
{
  /**
   * Each item listener of every checkbox carrying this label gets a SELECTED event. The checkbox's
   * own state is not set here.
   */
  private static void check(Container panel, String label)
  {
    for ( Component c : panel.getComponents() )
      if ( c instanceof Checkbox && ((Checkbox) c).getLabel().equals(label) )
        for ( ItemListener l : ((Checkbox) c).getItemListeners() )
          l.itemStateChanged(new ItemEvent((Checkbox) c, ItemEvent.ITEM_STATE_CHANGED, label, ItemEvent.SELECTED));
  }

  /**
   * Sends KEY_PRESSED with CHAR_UNDEFINED to every key listener of view.
   */
  private static void press(Component view, int key)
  {
    for ( KeyListener l : view.getKeyListeners() )
      l.keyPressed(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
  }

  /**
   * The X factor of the SoTransform that is child 0 of the separator at index group under the
   * selection node.
   */
  private static float scale(SoExtSelection sel, int group)
  {
    return ((SoTransform) ((SoSeparator) sel.getChild(group)).getChild(0)).scaleFactor.getValue().getX();
  }

  @Test
  public void checkboxesSetModesAndArrowKeysScaleTheSelection()
  {
    Main m = new Main();
    m.start();
    SoExtSelection sel = m.selectionRoot;
    Container panel = (Container) m.getComponent(1);
    check(panel, "toggle");
    check(panel, "rectangle");
    check(panel, "Full");
    assertEquals(SoSelection.Policies.TOGGLE, sel.policy.getValue(SoSelection.Policies.class));
    assertEquals(SoExtSelection.LassoTypes.RECTANGLE, sel.lassoType.getValue(SoExtSelection.LassoTypes.class));
    assertEquals(SoExtSelection.LassoPolicies.FULL, sel.lassoPolicy.getValue(SoExtSelection.LassoPolicies.class));

    // TOGGLE keeps both the sphere and the cone selected; selecting the cube twice leaves it out.
    for ( int g : new int[] { 1, 2, 4, 4 } )
    {
      SoPath p = new SoPath(sel);
      p.regular.append(g);
      p.regular.append(2);
      sel.select(p);
    }
    assertEquals(2, sel.getNumSelected());

    Component view = ((Container) m.getComponent(0)).getComponent(0);
    press(view, KeyEvent.VK_UP);
    // Up scales selected groups to 1.1; unselected group 4 stays at 1.
    assertEquals(1.1f, scale(sel, 1), 1e-5);
    assertEquals(1.1f, scale(sel, 2), 1e-5);
    assertEquals(1f, scale(sel, 4), 1e-5);
    press(view, KeyEvent.VK_DOWN);
    // Down brings group 1 back to 1, within 1e-5.
    assertEquals(1f, scale(sel, 1), 1e-5);
    m.stop();
  }
}
