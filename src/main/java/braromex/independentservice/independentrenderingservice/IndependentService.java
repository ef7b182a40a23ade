package braromex.independentservice.independentrenderingservice;

import com.jogamp.opengl.GLProfile;
import com.openinventor.inventor.SoPreferences;
import com.openinventor.braromex.rendering.RenderArea;
import com.openinventor.braromex.rendering.Service;
import com.openinventor.braromex.rendering.ServiceListener;
import com.openinventor.braromex.rendering.ServiceSettings;

// Main class which configures the rendering service.
// All details about how to run and stop the service are explained in comments below.
public class IndependentService {

    /**
     * Cleared by the shutdown hook to stop the dispatch loop, after which the finally block closes
     * the service.
     */
    private static volatile boolean running = true;

    public static void main(String[] args)
    {
        // Set before any other Open Inventor call so the engine starts in multithread mode.
        SoPreferences.setValue("OIV_MULTITHREAD", "1");
        // Initializes the JOGL default profile before the service opens.
        GLProfile.getDefault();

        String IP = "127.0.0.1";
        short port = 8080;

        // The program accepts IP and port as arguments
        if (args.length == 2) {
            IP = args[0];
            // Throws NumberFormatException for a non-number; ports above 32767 fit the short's 16 bits;
            // any other argument count keeps the defaults.
            port = (short) Integer.parseInt(args[1]);
        }


        ServiceSettings settings = new ServiceSettings();
        settings.setIP(IP);
        settings.setPort(port);
        settings.setRunMode(ServiceSettings.RunModes.INDEPENDENT_SERVICE);

        // Set the listener which configures rendering areas and performs every action to render the scene graph
        // (especially in the onInstantiatedRenderArea callback)
        Service.instance().addListener(new IndependentServiceListener());

        // Open a server listening to the IP and port. You can now open a session from a web browser on the same url
        if (Service.instance().open(settings))
        {
            // Set our application running-state variable to false when the user presses Ctrl + c to close the application
            // Later, in the loop, this will cause the service to close
            final Thread mainThread = Thread.currentThread();
            Runtime.getRuntime().addShutdownHook(new Thread() {
                public void run() { running = false; try { mainThread.join(); } catch (InterruptedException e) {} } });

            System.out.println("The Independent Engine Rendering Service is running. Press Ctrl + C to stop.");
            try {

                // Also exits on InterruptedException from the sleep; either way the service is
                // closed once.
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
                // Runs on normal exit and on interruption, so the listening socket is always
                // released.
                Service.instance().close();
            }


        }
    }

    // This class holds callbacks for create/paint/delete of rendering areas
    public static class IndependentServiceListener extends ServiceListener
    {
        // Called by the service when a render area is instantiated
        // You should put here buildscene code for the independent engine render area
        public void onInstantiatedRenderArea(RenderArea renderArea)
        {
            // Each render area gets its own listener instance bound to that area.
            renderArea.addListener(new IndependentRenderArea( renderArea ));
        }
    }

}
