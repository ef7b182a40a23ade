package medical.rendering.visualization.medicalDTIViewer;

import static medical.Nodes.find;
import static org.junit.Assert.*;

import org.junit.Test;

import com.openinventor.inventor.SbBox3f;
import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.SbVec3i32;
import com.openinventor.inventor.nodes.SoOrthographicCamera;
import com.openinventor.inventor.nodes.SoSphere;
import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;
import com.openinventor.ldm.nodes.SoDataRange;
import com.openinventor.ldm.nodes.SoTransferFunction;
import com.openinventor.medical.nodes.TextBox;
import com.openinventor.velmeto.nodes.SoVolumeData;

public class MainTest
{
  @Test
  public void showsGlyphsAndTheDicomVolumeAxially()
  {
    Main m = new Main();
    m.start();
    SceneExaminer scene = medical.Nodes.scene(m);
    assertEquals(8, find(scene, SoSphere.class).size());
    SoVolumeData vol = find(scene, SoVolumeData.class).get(0);
    assertEquals(new SbVec3i32(28, 32, 4), vol.data.getSize());
    // 1 mm pixels, slices 3 mm apart, placed at the origin (the position goes to the unused matrix)
    assertEquals(new SbBox3f(0, 0, 0, 28, 32, 12), vol.extent.getValue());
    SoDataRange range = find(scene, SoDataRange.class).get(0);
    assertEquals(0, range.min.getValue(), 0);
    assertEquals(600, range.max.getValue(), 0);
    SoTransferFunction tf = find(scene, SoTransferFunction.class).get(0);
    assertEquals(64 * 4, tf.actualColorMap.getNum());
    assertEquals(1, tf.actualColorMap.getValueAt(63 * 4 + 3), 0);
    SoOrthographicCamera cam = (SoOrthographicCamera) scene.getCameraInteractor().getCamera();
    assertEquals(40, cam.height.getValue(), 1e-4);
    // looks along +Z, from the feet
    assertEquals(1, cam.orientation.getValue().multVec(new SbVec3f(0, 0, -1)).getZ(), 1e-5);
    TextBox annotation = find(scene, TextBox.class).get(0);
    assertEquals("DTI Volunteer", annotation.getLine(0));
    assertEquals("T1 brain only", annotation.getLine(3));
    m.stop();
  }
}
