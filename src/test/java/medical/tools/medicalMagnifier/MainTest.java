/*
 * Checks the magnifier example's opening layout. It looks at the magnifier position, the starting
 * slice, both text boxes and the camera height, reaching each node through the examiner's scene.
 */
package medical.tools.medicalMagnifier;

import static medical.Nodes.find;
import static org.junit.Assert.*;

import org.junit.Test;

import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.nodes.SoOrthographicCamera;
import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;
import com.openinventor.medical.nodes.Magnifier;
import com.openinventor.medical.nodes.TextBox;
import com.openinventor.velmeto.nodes.SoOrthoSlice;

public class MainTest
{
  @Test
  public void magnifierSitsLeftOfTheCentreOnTopOfTheMiddleSlice()
  {
    Main m = new Main();
    m.start();
    SceneExaminer scene = medical.Nodes.scene(m);
    // 32 x 24 x 6 voxels of 0.5 x 0.5 x 1 mm from the image position (-8, -6, 100)
    assertEquals(new SbVec3f(-4, 0, 106), find(scene, Magnifier.class).get(0).translation.getValue());
    // The middle of 6 slices: 6 / 2 = 3.
    assertEquals(3, (int) find(scene, SoOrthoSlice.class).get(0).sliceNumber.getValue());
    assertEquals("Slice 3", find(scene, TextBox.class).get(1).getLine(0));
    assertEquals("CVH Male", find(scene, TextBox.class).get(0).getLine(0));
    // 2 / 1.5 ≈ 1.3333, checked within 1e-5.
    assertEquals(2 / 1.5f, ((SoOrthographicCamera) scene.getCameraInteractor().getCamera()).height.getValue(), 1e-5);
    m.stop();
  }
}
