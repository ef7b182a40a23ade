/*
 * Tests that the example's render area draws with DELAYED_ADD transparency. A callback node added
 * to the root records the render action's transparency type when traversed. Painting the 60×50
 * component into an offscreen image drives that traversal.
 */
package inventor.sample.transTexture;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;

import org.junit.Test;

import com.openinventor.inventor.actions.SoGLRenderAction;
import com.openinventor.inventor.nodes.SoCallback;
import com.openinventor.inventor.viewercomponents.awt.IViewerExaminer;
import com.openinventor.inventor.viewercomponents.awt.IRenderAreaExaminer;

public class MainTest
{
  @Test
  public void theViewRendersWithDelayedAdditiveTransparency()
  {
    Main m = new Main();
    m.start();
    IRenderAreaExaminer area = ((IViewerExaminer) m.getComponent(0)).getRenderArea();
    SoGLRenderAction.TransparencyTypes[] seen = new SoGLRenderAction.TransparencyTypes[1];
    SoCallback probe = new SoCallback();
    probe.setCallback(a -> seen[0] = ((SoGLRenderAction) a).getTransparencyType());
    area.getRootSceneGraph().addChild(probe);
    area.getComponent().setSize(60, 50);
    // Without this render pass the probe never runs and seen[0] stays null, so the assertion
    // fails.
    area.getComponent().paint(new BufferedImage(60, 50, BufferedImage.TYPE_INT_RGB).getGraphics());
    assertEquals(SoGLRenderAction.TransparencyTypes.DELAYED_ADD, seen[0]);
    m.stop();
  }
}
