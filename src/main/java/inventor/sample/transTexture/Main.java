/*
 * Shows a red sphere inside a half-transparent, textured cube in an examiner viewer. start builds
 * the scene graph, hands it to the viewer, picks the transparency mode and adds the viewer's AWT
 * component to this panel. stop disposes the viewer that start created, so it relies on start
 * having run first.
 */
package inventor.sample.transTexture;

import com.openinventor.inventor.actions.SoGLRenderAction;
import com.openinventor.inventor.nodes.SoCube;
import com.openinventor.inventor.nodes.SoMaterial;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.nodes.SoSphere;
import com.openinventor.inventor.nodes.SoTexture2;
import com.openinventor.inventor.viewercomponents.awt.IViewerExaminer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import util.Example;
import util.ViewerComponentsFactory;

public class Main extends Example
{
    private IViewerExaminer myViewer;

    public void start()
    {
        //Create the viewer
        myViewer = ViewerComponentsFactory.createViewerExaminer();

        //Build and add the scene graph to the viewer
        SoSeparator root = new SoSeparator();
        // The texture and material placed under this separator apply only to the cube, because the
        // separator keeps them from reaching the sphere added later under root.
        SoSeparator separator = new SoSeparator();
        root.addChild(separator);

        //Load a texture
        SoTexture2 tex = new SoTexture2();
        separator.addChild(tex);
        tex.filename.setValue("$OIVJHOME/data/textures/rgb/sillyFace.rgb");

        //Set the material transparency
        SoMaterial mat = new SoMaterial();
        // A white diffuse color leaves the texture colors as they are, while a transparency of 0.5
        // makes the cube half see-through.
        mat.diffuseColor.setValue(1.f, 1.f, 1.f);
        mat.transparency.setValue(.5f);
        separator.addChild(mat);

        //Build the scene graph
        SoCube cube = new SoCube();
        separator.addChild(cube);

        // Reuses the variable for a second, opaque red material that affects only the sphere after
        // it.
        mat = new SoMaterial();
        mat.diffuseColor.setValue(1.f, 0.f, 0.f);
        root.addChild(mat);

        SoSphere sphere = new SoSphere();
        // A radius of 0.5 keeps the sphere inside the default cube, which spans -1 to 1 on each
        // axis, so the sphere is seen only through the cube faces.
        sphere.radius.setValue(0.5f);
        root.addChild(sphere);

        //Set viewer root scene graph
        myViewer.setSceneGraph(root);
        myViewer.viewAll();
        // Set once the scene is in place; delayed additive blending draws the transparent cube
        // after the opaque sphere, so the sphere shows through.
        myViewer.getRenderArea().setTransparencyType(SoGLRenderAction.TransparencyTypes.DELAYED_ADD);


        //Display the viewer
        Component component = myViewer.getComponent();
        component.setPreferredSize(new Dimension(600, 500));
        setLayout(new BorderLayout());
        add(component);
    }


    public void stop()
    {
        myViewer.dispose();
    }

    /**
     * Main entry point.
     */
    public static void main(final String args[])
    {
        new Main().demoMain("Transparent Texture");
    }
}
