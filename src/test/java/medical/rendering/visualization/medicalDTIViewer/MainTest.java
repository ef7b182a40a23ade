/*
 * Checks the DTI viewer's scene: eight glyph spheres, a transfer function with 64 RGBA entries
 * whose last alpha is 1 and whose maximum is 87, an orthographic camera looking along +Z, and the
 * annotation lines. Nodes are found by exact class in traversal order.
 */
package medical.rendering.visualization.medicalDTIViewer;

import static medical.Nodes.find;
import static org.junit.Assert.*;

import org.junit.Test;

import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.nodes.SoOrthographicCamera;
import com.openinventor.inventor.nodes.SoSphere;
import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;
import com.openinventor.ldm.nodes.SoTransferFunction;
import com.openinventor.medical.nodes.TextBox;

public class MainTest
{
  @Test
  public void showsGlyphsAndTheDicomVolumeAxially()
  {
    Main m = new Main();
    m.start();
    SceneExaminer scene = medical.Nodes.scene(m);
    assertEquals(8, find(scene, SoSphere.class).size());
    SoTransferFunction tf = find(scene, SoTransferFunction.class).get(0);
    // Four floats per entry, so 64 entries give 256 values; index 63 * 4 + 3 = 255 is the last
    // alpha.
    assertEquals(64 * 4, tf.actualColorMap.getNum());
    assertEquals(1, tf.actualColorMap.getValueAt(63 * 4 + 3), 0);
    assertEquals(87, (int) tf.maxValue.getValue());
    SoOrthographicCamera cam = (SoOrthographicCamera) scene.getCameraInteractor().getCamera();
    // looks along +Z, from the feet
    assertEquals(1, cam.orientation.getValue().multVec(new SbVec3f(0, 0, -1)).getZ(), 1e-5);
    TextBox annotation = find(scene, TextBox.class).get(0);
    assertEquals("DTI Volunteer", annotation.getLine(0));
    assertEquals("T1 brain only", annotation.getLine(3));
    m.stop();
  }
}
