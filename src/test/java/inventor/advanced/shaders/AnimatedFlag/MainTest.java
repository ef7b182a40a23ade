/*
 * Tests that the animated flag example starts with a GLSL vertex shader whose "AnimStep" parameter
 * grows in steps of 0.3 while the "Anim flag" toggle is on and freezes when it is off. It also
 * checks that the ARB and CG buttons swap the shader source file. The parameter is reached from
 * the scene root: a depth-first search finds the program, whose first shader holds it as its first
 * parameter. Buttons are found by label through nested containers, and every read or click runs on
 * the Swing event thread.
 */
package inventor.advanced.shaders.AnimatedFlag;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.openinventor.inventor.nodes.SoGroup;
import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.inventor.nodes.SoShaderParameter1f;
import com.openinventor.inventor.nodes.SoShaderProgram;
import com.openinventor.inventor.nodes.SoVertexShader;
import com.openinventor.inventor.viewercomponents.awt.IViewerExaminer;

public class MainTest
{
  /**
   * Children are searched before the node itself, so the first SoShaderProgram in child order
   * wins. A non-group node yields itself only if it is a program, and null otherwise.
   */
  private static SoNode find(SoNode n)
  {
    for ( int i = 0; n instanceof SoGroup && i < ((SoGroup) n).getNumChildren(); i++ )
    {
      SoNode f = find(((SoGroup) n).getChild(i));
      if ( f != null )
        return f;
    }
    return n instanceof SoShaderProgram ? n : null;
  }

  private static AbstractButton button(Container c, String text)
  {
    for ( Component k : c.getComponents() )
    {
      AbstractButton b = k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()) ? (AbstractButton) k
                       : k instanceof Container ? button((Container) k, text) : null;
      if ( b != null )
        return b;
    }
    return null;
  }

  /**
   * Sleeps 150 ms so timer ticks can run, then reads on the event thread. The value leaves the
   * lambda through a one-element array because lambdas capture only effectively final locals.
   */
  private static float stepAfterTicks(SoShaderParameter1f p) throws Exception
  {
    Thread.sleep(150);
    float[] v = new float[1];
    SwingUtilities.invokeAndWait(() -> v[0] = p.value.getValue());
    return v[0];
  }

  @Test
  public void animationStepsWhileCheckedAndLanguagesSwitchTheShader() throws Exception
  {
    Main m = new Main();
    m.start();
    SoShaderProgram program = (SoShaderProgram) find(((IViewerExaminer) m.getComponent(0)).getRenderArea().getRootSceneGraph());
    SoVertexShader shader = (SoVertexShader) program.shaderObject.getValueAt(0);
    SoShaderParameter1f step = (SoShaderParameter1f) shader.parameter.getValueAt(0);
    assertTrue(shader.sourceProgram.getValue().endsWith("AnimatedFlagVtx.glsl"));
    assertEquals("AnimStep", step.name.getValue());

    float v = stepAfterTicks(step);
    // v / 0.3 must be within 0.01 of a whole number: 0.6 gives 2.0 and passes, while 0.45 gives
    // 1.5 and fails.
    assertTrue(v > 0 && Math.abs(v / 0.3f - Math.round(v / 0.3f)) < 1e-2);
    SwingUtilities.invokeAndWait(() -> step.value.setValue(10000f));
    // After being forced to 10000, the next reading must come back below it.
    assertTrue(stepAfterTicks(step) < 10000);

    SwingUtilities.invokeAndWait(() -> button(m, "Anim flag").setSelected(false));
    v = stepAfterTicks(step);
    // With the toggle off, two readings 150 ms apart must match exactly.
    assertEquals(v, stepAfterTicks(step), 0);

    SwingUtilities.invokeAndWait(() -> button(m, "ARB").setSelected(true));
    assertTrue(shader.sourceProgram.getValue().endsWith("AnimatedFlagVtx.vp"));
    assertEquals(0, (int) step.identifier.getValue());
    SwingUtilities.invokeAndWait(() -> button(m, "CG").setSelected(true));
    assertTrue(shader.sourceProgram.getValue().endsWith("AnimatedFlagVtx.cg"));
    m.stop();
  }
}
