/*
 * Starts the streamlines example and checks three links: the jack dragger moves the circle of
 * streamline start points, the radio buttons set the data binding, and choosing the
 * vertex-hexahedron mesh forces per-cell values. Scene nodes are found by fixed child indices
 * under the scene root and widgets by nested component indices, so the test follows the example's
 * layout.
 */
package obvanix.mapping.streamlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;

import org.junit.Test;

import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.draggers.SoJackDragger;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.viewercomponents.awt.glcanvas.viewers.ViewerExaminer;
import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;
import com.openinventor.obvanix.mapping.nodes.MoDataBinding;
import com.openinventor.obvanix.mapping.nodes.MoMesh;
import com.openinventor.obvanix.mapping.nodes.MoMeshStreamline;

import obvanix.mesh.volumes.MbVertexHexahedronMeshIjk;

public class MainTest
{
  private static void assertOnCircle(MoMeshStreamline s, SbVec3f centre)
  {
    // Exactly seven start points are expected.
    assertEquals(7, s.startingPoints.getNum());
    for ( int i = 0; i < 7; i++ )
    {
      SbVec3f p = s.startingPoints.getValueAt(i);
      // Radius 0.25 scaled by 10; the rotation turns the circle's XZ plane to face X.
      assertEquals(2.5f, p.minus(centre).length(), 1e-4f);
      assertEquals(centre.getX(), p.getX(), 1e-4f);
    }
  }

  @Test
  public void draggerFeedsStartPointsAndMeshComboForcesCellValues()
  {
    Main m = new Main();
    m.start();
    SceneExaminer r = ((ViewerExaminer) m.getComponent(0)).getRenderArea().getRootSceneGraph();
    SoSeparator root = (SoSeparator) r.getChild(r.getNumChildren() - 1);
    MoMeshStreamline streamline = (MoMeshStreamline) root.getChild(9);
    // The circle starts centred at (50,50,50).
    assertOnCircle(streamline, new SbVec3f(50, 50, 50));
    SoJackDragger dragger = (SoJackDragger) root.getChild(8);
    dragger.translation.setValue(new SbVec3f(10, 20, 30));
    // drag() is called after setting the translation so the dragger's callbacks run and the start
    // points move to the new centre.
    dragger.drag();
    assertOnCircle(streamline, new SbVec3f(10, 20, 30));

    Container tools = (Container) ((Container) m.getComponent(1)).getComponent(0);
    // Buttons 2 and 3 of the first tool panel choose per-cell and per-node binding, which goes to
    // the MoDataBinding at root child 3.
    JRadioButton cell = (JRadioButton) tools.getComponent(2), node = (JRadioButton) tools.getComponent(3);
    MoDataBinding binding = (MoDataBinding) root.getChild(3);
    cell.doClick();
    assertEquals(MoDataBinding.DataBinding.PER_CELL, binding.dataBinding.getValue(MoDataBinding.DataBinding.class));
    node.doClick();
    assertEquals(MoDataBinding.DataBinding.PER_NODE, binding.dataBinding.getValue(MoDataBinding.DataBinding.class));

    ((JComboBox<?>) ((Container) ((Container) m.getComponent(1)).getComponent(1)).getComponent(1)).setSelectedIndex(2);
    // Entry 2 of the mesh combo installs an MbVertexHexahedronMeshIjk; this selects the cell
    // button, disables both buttons and sets per-cell binding.
    assertTrue(((MoMesh) root.getChild(1)).getMesh() instanceof MbVertexHexahedronMeshIjk);
    assertTrue(cell.isSelected());
    assertFalse(cell.isEnabled() || node.isEnabled());
    assertEquals(MoDataBinding.DataBinding.PER_CELL, binding.dataBinding.getValue(MoDataBinding.DataBinding.class));
    m.stop();
  }
}
