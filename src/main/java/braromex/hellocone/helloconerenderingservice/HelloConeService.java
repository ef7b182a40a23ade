package braromex.hellocone.helloconerenderingservice;

import com.openinventor.inventor.SoPreferences;
import com.openinventor.inventor.nodes.SoCone;
import com.openinventor.inventor.nodes.SoGradientBackground;
import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;
import com.openinventor.braromex.rendering.RenderArea;
import com.openinventor.braromex.rendering.RenderAreaListener;
import com.openinventor.braromex.rendering.Service;
import com.openinventor.braromex.rendering.ServiceListener;
import com.openinventor.braromex.rendering.ServiceSettings;

/**
 * HelloConeService example service.
 */
public class HelloConeService
{
	/**
	 * Registered before open, so every render area created gets the cone scene.
	 */
	public static class HelloConeServiceListener
		extends ServiceListener
		{
		/**
		 * Virtual method called when a RenderArea is instantiated.
		 * @param renderArea The renderArea isntantiated.
		 */
		public void onInstantiatedRenderArea(final RenderArea  renderArea)
		{
			// Add listeners to interact with the RenderArea.
			//! [Add listener]
			renderArea.addListener(new RenderAreaListener());
			//! [Add listener]
			
			//! [Add multi touch]

			// Add default recognizers for touch devices.
			renderArea.getTouchManager().addDefaultRecognizers();
			
			//! [Add multi touch]
				
			//
			// Build the default scene graph.
			//
			SceneExaminer root;

			// The SceneExaminer class allows viewing the scene graph by manipulating the camera.
			root = new SceneExaminer();
			// The background is added before the cone so it is drawn first, behind it.
			root.addChild(new SoGradientBackground());  // Add a background.
			root.addChild(new SoCone()); // Add a cone.

			// Set the scene graph.
			renderArea.getSceneManager().setSceneGraph(root);

			// Center the scene in the view.
			root.viewAll(renderArea.getSceneManager().getViewportRegion());
		}
	}

	/**
	 * Shared between the shutdown hook thread and the main loop; volatile, so the loop sees the change.
	 */
	private static volatile boolean running = true;

	/**
	 * Application entry point.
	 * @param args The command line arguments passed to the application.
	 */
	public static void main(String[] args)
	{
		// Set before the service opens, ahead of any rendering.
		SoPreferences.setValue("OIV_MULTITHREAD", "1");

		// Parse command line arguments.
		String host = "127.0.0.1";
		// Ports above 32767 are kept in the short's 16 bits; parseInt throws on non-numbers.
		short  port = 8080;
		// Host and port override the defaults only together, when exactly two arguments are
		// passed.
		if (args.length == 2)
		{
			host = args[0];
			port = (short) Integer.parseInt(args[1]);
		}

		// Create Service settings.
		ServiceSettings settings = new ServiceSettings();
		settings.setIP(host);
		settings.setPort(port);

		// Add listeners to interact with the Service.
		Service.instance().addListener(new HelloConeServiceListener());

		// Open the service.
		if (Service.instance().open(settings))
		{
			// Unregister the Service on keyboard interrupt.
			final Thread mainThread = Thread.currentThread();
			Runtime.getRuntime().addShutdownHook(new Thread()
			{
				public void run()
				{
					// Ends the loop and waits while the finally block closes the service.
					running = false;
					try { mainThread.join(); } catch (InterruptedException e) {}
				}
			});

			System.out.println("The HelloCone Rendering Service is running. Press Ctrl + C to stop.");

			// close runs in finally, whether the loop ends by flag, interrupt or exception.
			try
			{
				// Main loop of the Service.
				while (running)
				{
					// Dispatch Service for viewer manipulation
					// and Rendering Area for rendering and viewer manipulation.
					Service.instance().dispatch();

					// Refresh.
					Thread.sleep(1);
				}
			}
			catch (InterruptedException e)
			{}
			finally
			{
				// Close the Service.
				Service.instance().close();
			}
		}
	}
}
