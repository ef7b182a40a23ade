package braromex.mobileapp.mobileapprenderingservice;

import com.openinventor.inventor.SoPreferences;
import com.openinventor.inventor.nodes.SoCone;
import com.openinventor.inventor.nodes.SoGradientBackground;
import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;
import com.openinventor.braromex.rendering.RenderArea;
import com.openinventor.braromex.rendering.RenderAreaListener;
import com.openinventor.braromex.rendering.Service;
import com.openinventor.braromex.rendering.ServiceListener;
import com.openinventor.braromex.rendering.ServiceSettings;

// Main class which configures the rendering service.
// All details about how to run and stop the service are explained in comments below.
public class MobileAppService {

    // Cleared by the shutdown hook to stop the dispatch loop and close the service
    private static volatile boolean running = true;

    /**
     * Same startup sequence as the other services, with the run mode left at its default.
     */
    public static void main(String[] args)
    {
        SoPreferences.setValue("OIV_MULTITHREAD", "1");

        String IP = "127.0.0.1";
        short port = 8080;

        // The program accepts IP and port as arguments
        if (args.length == 2) {
            IP = args[0];
            // Throws NumberFormatException for a non-number; ports above 32767 fit the short's 16 bits;
            // other argument counts keep the defaults.
            port = (short) Integer.parseInt(args[1]);
        }

        ServiceSettings settings = new ServiceSettings();
        settings.setIP(IP);
        settings.setPort(port);

        // Set the listener which configures rendering areas and performs every action to render the scene graph
        // (especially in the onInstantiatedRenderArea callback)
        Service.instance().addListener(new MobileAppServiceListener());

        // Open a server listening to the IP and port. You can now open a session from a web browser on the same url
        if (Service.instance().open(settings))
        {
            // Set our application running-state variable to false when the user presses Ctrl + c to close the application
            // Later, in the loop, this will cause the service to close
            final Thread mainThread = Thread.currentThread();
            Runtime.getRuntime().addShutdownHook(new Thread() {
                // Runs on Ctrl + C; the loop sees the flag on its next pass and the finally block
                // closes the service while the hook waits for it.
                public void run() { running = false; try { mainThread.join(); } catch (InterruptedException e) {} } });

            System.out.println("The MobileApp Rendering Service is running. Press Ctrl + C to stop.");
            try {

                while (running) {
                    // Dispatch tasks of the service (e.g. Routine that collects connections events, dispatches messages to render areas and processes sessions creation/removal)
                    Service.instance().dispatch();

                    // Set the frame rate to (1000ms / 1ms) = 1000fps
                    Thread.sleep(1);
                }
            }
            catch (InterruptedException e) {
            }
            finally {
                // Runs on normal exit and on interruption of the sleep.
                Service.instance().close();
            }
        }
    }

    // This class holds callbacks for create/paint/delete of rendering areas
    public static class MobileAppServiceListener extends ServiceListener
    {
        // Called by the service when a render area is instantiated
        // You should put here buildscene code for the rendering area
        public void onInstantiatedRenderArea(RenderArea renderArea)
        {
            // You can add signal listeners that will do something when remote session events occur (connection, closing, touch events or messages)
            renderArea.addListener(new RenderAreaListener());

            // Add gesture recognizers to handle touch events
            renderArea.getTouchManager().addDefaultRecognizers();

            // Build a scene graph
            SceneExaminer root = new SceneExaminer();
            // Added first so the background is traversed before the cone.
            root.addChild(new SoGradientBackground());
            root.addChild(new SoCone());

            // Set our scene graph in the rendering service
            renderArea.getSceneManager().setSceneGraph(root);
            // Called after setSceneGraph so the viewport region belongs to this area.
            root.viewAll(renderArea.getSceneManager().getViewportRegion());
        }
    }

}
