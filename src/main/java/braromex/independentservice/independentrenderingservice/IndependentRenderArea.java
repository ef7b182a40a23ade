/*
 * Nothing here uses a scene graph: display only sets the viewport to the drawable's surface and
 * clears colour and depth to one fixed colour, and init, dispose and reshape are left empty. The
 * drawable calls back into this object because it is registered as the drawable's GL listener.
 */
package braromex.independentservice.independentrenderingservice;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLDrawableFactory;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLOffscreenAutoDrawable;
import com.jogamp.opengl.GLProfile;
import com.openinventor.braromex.rendering.Connection;
import com.openinventor.braromex.rendering.FrameEncoders;
import com.openinventor.braromex.rendering.RenderArea;
import com.openinventor.braromex.rendering.RenderAreaListener;

// The independent engine draws the area's frames itself, with its own JOGL offscreen drawable:
// created for the first client, painted on each frame request, deleted when the last client leaves.
public class IndependentRenderArea extends RenderAreaListener implements GLEventListener
{
    /**
     * The area given at construction sizes the drawable; the callbacks read their own renderArea
     * parameter for the connection count.
     */
    private final RenderArea renderArea;
    private GLOffscreenAutoDrawable drawable = null;

    public IndependentRenderArea(RenderArea renderArea)
    {
        this.renderArea = renderArea;
    }

    @Override
    public void onOpenedConnection(RenderArea renderArea, Connection connection, FrameEncoders encoders)
    {
        // The null check lets later connections reuse the one drawable instead of making another.
        if (drawable == null) {
            GLProfile profile = GLProfile.getDefault();
            // The size is the area's width and height when the first connection opens; the null
            // arguments leave device and capabilities chooser to the factory.
            drawable = GLDrawableFactory.getFactory(profile).createOffscreenAutoDrawable(null,
                new GLCapabilities(profile), null, this.renderArea.getWidth(), this.renderArea.getHeight());
            drawable.addGLEventListener(this);
        }
    }

    @Override
    public boolean onPaint(RenderArea renderArea)
    {
        // Needs the drawable made by onOpenedConnection; display() calls this object's display
        // with the GL context current.
        drawable.display();
        return true;
    }

    @Override
    public void onClosedConnection(RenderArea renderArea, String username, boolean graceful)
    {
        // Destroys only once no connection remains; resetting to null makes the next
        // onOpenedConnection build a fresh drawable.
        if (renderArea.getNumConnections() == 0) {
            drawable.destroy();
            drawable = null;
        }
    }

    @Override
    public void display(GLAutoDrawable glad)
    {
        GL gl = glad.getGL();
        gl.glViewport(0, 0, glad.getSurfaceWidth(), glad.getSurfaceHeight());
        gl.glClearColor(0.1f, 0.2f, 0.4f, 1.0f);
        gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
    }

    @Override
    public void init(GLAutoDrawable glad) {}

    @Override
    public void dispose(GLAutoDrawable glad) {}

    @Override
    public void reshape(GLAutoDrawable glad, int x, int y, int width, int height) {}
}
