/*
 * Starts the vectors example and works its options panel by component index. It uses the arrow
 * checkbox, binding combo and scale and shift sliders in the vectors panel, the filter checkbox
 * and range sliders in the range panel, and the mesh combo. After each change it reads the
 * matching node under the scene root, found at a fixed child index, to check that the value
 * reached it. Any reordering of panels or scene nodes breaks these lookups.
 */
package obvanix.mapping.vectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import org.junit.Test;

import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.nodes.SoSwitch;
import com.openinventor.inventor.viewercomponents.awt.glcanvas.viewers.ViewerExaminer;
import com.openinventor.inventor.viewercomponents.awt.tools.SliderPanel;
import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;
import com.openinventor.obvanix.mapping.nodes.MoCellFilter;
import com.openinventor.obvanix.mapping.nodes.MoCellRanges;
import com.openinventor.obvanix.mapping.nodes.MoDataBinding;
import com.openinventor.obvanix.mapping.nodes.MoMesh;
import com.openinventor.obvanix.mapping.nodes.MoMeshVector;

import obvanix.mesh.volumes.MbHexahedronMeshIjk;

public class MainTest
{
  @Test
  public void optionsPanelSetsVectorsRangesFilterAndMesh()
  {
    Main m = new Main();
    m.start();
    SceneExaminer r = ((ViewerExaminer) m.getComponent(0)).getRenderArea().getRootSceneGraph();
    SoSeparator root = (SoSeparator) r.getChild(r.getNumChildren() - 1);
    Container options = (Container) m.getComponent(1);
    Container vectors = (Container) options.getComponent(0), range = (Container) options.getComponent(1);
    Container arrowPanel = (Container) vectors.getComponent(0);
    // The vector node is root child 9; the binding node is child 1, the cell ranges child 6, the
    // filter switch child 7 and the mesh child 0.
    MoMeshVector vector = (MoMeshVector) root.getChild(9);

    ((JCheckBox) arrowPanel.getComponent(0)).doClick();
    assertTrue(vector.arrow.getValue());
    ((JComboBox<?>) ((Container) arrowPanel.getComponent(1)).getComponent(1)).setSelectedIndex(2);
    // Entry 2 of the combo sets per-node binding.
    assertEquals(MoDataBinding.DataBinding.PER_NODE, ((MoDataBinding) root.getChild(1)).dataBinding.getValue(MoDataBinding.DataBinding.class));
    ((SliderPanel) vectors.getComponent(1)).setSliderValue(1.5f);
    ((SliderPanel) vectors.getComponent(2)).setSliderValue(-0.25f);
    // Slider values reach the node unchanged, including a negative shift.
    assertEquals(1.5f, vector.scaleFactor.getValue(), 0f);
    assertEquals(-0.25f, vector.shiftFactor.getValue(), 0f);

    ((JCheckBox) range.getComponent(0)).doClick();
    SoSwitch filter = (SoSwitch) root.getChild(7);
    // The checkbox turns the filter switch fully on.
    assertEquals(SoSwitch.SO_SWITCH_ALL, (int) filter.whichChild.getValue());
    // The example's filter hides the cells with I and J both in 4..6.
    assertFalse(((MoCellFilter) filter.getChild(0)).getCellFilter().acceptCell(5, 4, 0));
    assertTrue(((MoCellFilter) filter.getChild(0)).getCellFilter().acceptCell(3, 4, 0));
    // The range sliders are min I, max I, min J, max J, min K, max K.
    ((SliderPanel) range.getComponent(2)).setSliderValue(6);
    ((SliderPanel) range.getComponent(5)).setSliderValue(2);
    MoCellRanges ranges = (MoCellRanges) root.getChild(6);
    assertEquals(6, ranges.max.getValueAt(0));
    assertEquals(2, ranges.min.getValueAt(2));

    ((JComboBox<?>) ((Container) options.getComponent(2)).getComponent(0)).setSelectedIndex(0);
    // Entry 0 of the mesh combo installs an MbHexahedronMeshIjk.
    assertTrue(((MoMesh) root.getChild(0)).getMesh() instanceof MbHexahedronMeshIjk);
    m.stop();
  }
}
