/*
 * Tests the selection callbacks of the example. Selecting the sphere or the text turns its
 * material Main.REDDISH while the other stays Main.WHITE, and deselecting turns it back to white.
 * Paths are built by hand from child indices below the SoSelection, which is the last child of the
 * interactor root.
 */
package inventor.mentor.selectionCB;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.openinventor.inventor.SbColor;
import com.openinventor.inventor.SoPath;
import com.openinventor.inventor.nodes.SoSelection;
import com.openinventor.inventor.viewercomponents.awt.glcanvas.renderareas.RenderAreaInteractive;
import com.openinventor.inventor.viewercomponents.nodes.SceneInteractor;

public class MainTest
{
  @Test
  public void selectedObjectTurnsRedAndBackToGreyWhenDeselected()
  {
    Main m = new Main();
    m.start();
    SceneInteractor r = ((RenderAreaInteractive) m.getComponent(0)).getRootSceneGraph();
    SoSelection sel = (SoSelection) r.getChild(r.getNumChildren() - 1);
    SoPath sphere = new SoPath(sel), text = new SoPath(sel);
    // Sphere path 0, 0, 2 and text path 0, 1, 3 below the selection node; these indices must
    // follow the example's scene layout.
    for ( int i : new int[] { 0, 0, 2 } )
      sphere.regular.append(i);
    for ( int i : new int[] { 0, 1, 3 } )
      text.regular.append(i);

    sel.select(sphere);
    assertEquals(new SbColor(Main.REDDISH), m.sphereMaterial.diffuseColor.getValueAt(0));
    assertEquals(new SbColor(Main.WHITE), m.textMaterial.diffuseColor.getValueAt(0));
    // SINGLE policy: selecting the text deselects the sphere.
    sel.select(text);
    assertEquals(new SbColor(Main.WHITE), m.sphereMaterial.diffuseColor.getValueAt(0));
    assertEquals(new SbColor(Main.REDDISH), m.textMaterial.diffuseColor.getValueAt(0));
    // deselectAll fires a deselection for the text, so its colour resets and nothing stays
    // selected.
    sel.deselectAll();
    assertEquals(new SbColor(Main.WHITE), m.textMaterial.diffuseColor.getValueAt(0));
    assertEquals(0, sel.getNumSelected());
    m.stop();
  }
}
