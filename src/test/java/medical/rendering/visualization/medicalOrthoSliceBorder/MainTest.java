/*
 * Checks the ortho-slice border example. The three slices start mid-volume, as the text box
 * reports. Setting the axial slice number is copied to the matching border and text line. While
 * the axial dragger moves its border is orange, and afterwards red. Slices, borders and draggers
 * are taken by traversal index, with index 2 the axial one.
 */
package medical.rendering.visualization.medicalOrthoSliceBorder;

import static medical.Nodes.find;
import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

import com.openinventor.inventor.SbColor;
import com.openinventor.inventor.draggers.SoDragger;
import com.openinventor.inventor.misc.callbacks.SoDraggerCB;
import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;
import com.openinventor.medical.nodes.OrthoSliceBorder;
import com.openinventor.medical.nodes.TextBox;
import com.openinventor.velmeto.draggers.SoOrthoSliceDragger;
import com.openinventor.velmeto.nodes.SoOrthoSlice;

public class MainTest
{
  @Test
  public void slicesStartInTheMiddleAndTheirChangesReachBordersAndText()
  {
    Main m = new Main();
    m.start();
    SceneExaminer scene = medical.Nodes.scene(m);
    TextBox text = find(scene, TextBox.class).get(0);
    // rows follow the axis: X (sagittal) on row 1, Z (axial) on row 3
    assertEquals("Sagittal : 24 / 48", text.getLine(1));
    // Each count n is shown beside its half, n / 2: 48 → 24, 40 → 20, 10 → 5.
    assertEquals("Coronal: 20 / 40", text.getLine(2));
    assertEquals("Axial      : 5 / 10", text.getLine(3));

    List<OrthoSliceBorder> borders = find(scene, OrthoSliceBorder.class);
    SoOrthoSlice axial = find(scene, SoOrthoSlice.class).get(2);
    axial.sliceNumber.setValue(8);
    assertEquals(8, (int) borders.get(2).sliceNumber.getValue());
    assertEquals("Axial      : 8 / 10", text.getLine(3));

    SoOrthoSliceDragger dragger = find(scene, SoOrthoSliceDragger.class).get(2);
    SbColor[] during = new SbColor[1];
    // Records the border colour while motion callbacks run, that is, during the drag.
    dragger.addMotionCallback(new SoDraggerCB()
    {
      @Override
      public void invoke(SoDragger d) { during[0] = borders.get(2).borderColor.getValue(); }
    }, null);
    dragger.drag();
    assertEquals(new SbColor(0.84f, 0.43f, 0.02f), during[0]);
    // Once drag() has returned, the border holds a different, red colour.
    assertEquals(new SbColor(1, 0.11f, 0.11f), borders.get(2).borderColor.getValue());
    m.stop();
  }
}
