package braromex.inventorapplication.inventorapplicationrenderingservice;

import com.openinventor.inventor.SbViewportRegion;
import com.openinventor.inventor.SoPreferences;
import com.openinventor.inventor.nodes.SoCone;
import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.inventor.viewercomponents.awt.glcanvas.renderareas.RenderAreaExaminer;
import com.openinventor.braromex.rendering.Service;
import com.openinventor.braromex.rendering.ServiceSettings;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Main class which extends an Inventor application
public class InventorApplicationMain extends Panel
{
    /**
     * Used both for the initial viewAll viewport and for the frame size, so the camera fits the
     * window as first shown.
     */
    private static final short WIDTH = 640;
    private static final short HEIGHT = 480;


    public InventorApplicationMain()
    {
        // Build a scene graph
        RenderAreaExaminer app = new RenderAreaExaminer();
        // This single scene graph is shared by the local window and every remote session.
        SoNode scene = new SoCone();
        app.setSceneGraph(scene);

        SbViewportRegion viewport = new SbViewportRegion(WIDTH, HEIGHT);
        // Must run after setSceneGraph so the camera framing covers the cone.
        app.viewAll(viewport);

        // Get our scene graph in the rendering service
        InventorApplicationService.root = app.getRootSceneGraph();

        // Customize your interface here
        // Set the interface of the application
        setLayout (new BorderLayout());
        add(app);
    }

    public static void main(String[] args)
    {
        SoPreferences.setValue("OIV_MULTITHREAD", "1");

        String IP = "127.0.0.1";
        short port = 8080;

        // The program accepts IP and port as arguments
        if (args.length == 2) {
            IP = args[0];
            // Throws NumberFormatException for a non-number; ports above 32767 fit the short's 16 bits.
            port = (short) Integer.parseInt(args[1]);
        }

        // Add the service to the program
        ServiceSettings settings = new ServiceSettings();
        settings.setIP(IP);
        settings.setPort(port);
        // In this mode the service runs alongside the AWT window, so there is no dispatch loop in
        // main.
        settings.setRunMode(ServiceSettings.RunModes.INVENTOR_APPLICATION);
        // Set the listener which configures rendering areas and performs every action to render the scene graph
        // (especially in the onInstantiatedRenderArea callback)
        Service.instance().addListener(new InventorApplicationService());

        // Built before open so the shared root exists when the first session arrives.
        InventorApplicationMain main = new InventorApplicationMain();

        // Open a server listening to the IP and port. You can now open a session from a web browser on the same url
        if (Service.instance().open(settings))
        {
            Frame frame = new Frame("Open Inventor SoCone, using RenderAreaExaminer");
            frame.add(main);
            frame.setSize(WIDTH, HEIGHT);
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    // Closed before System.exit so sessions are shut down while the process is
                    // still alive.
                    Service.instance().close();
                    // Close the application when the user closes the window, so the service can be suppressed
                    System.exit(0);
                }
            });
            frame.setVisible(true);

            System.out.println("The InventorApplication Rendering Service is running.");
        }
    }
}
