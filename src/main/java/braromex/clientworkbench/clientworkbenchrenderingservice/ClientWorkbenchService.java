package braromex.clientworkbench.clientworkbenchrenderingservice;

import com.openinventor.inventor.SoDB;
import com.openinventor.inventor.SoInput;
import com.openinventor.inventor.SoPreferences;
import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;
import com.openinventor.braromex.rendering.RenderArea;
import com.openinventor.braromex.rendering.Service;
import com.openinventor.braromex.rendering.ServiceListener;
import com.openinventor.braromex.rendering.ServiceSettings;

/**
 * ClientWorkbenchService example service.
 */
public class ClientWorkbenchService
{
	/**
	 * Registered before the service opens; each new render area loads the model file into its own
	 * scene graph.
	 */
	public static class ClientWorkbenchServiceListener
		extends ServiceListener
		{
		/**
		 * Virtual method called when a RenderArea is instantiated.
		 * @param renderArea The renderArea isntantiated.
		 */
		public void onInstantiatedRenderArea(final RenderArea  renderArea)
		{
			// Add listeners to interact with the RenderArea.
			renderArea.addListener(new ClientWorkbenchRenderArea());
			
			//! [Add multi touch]

			// Add default recognizers for touch devices.
			renderArea.getTouchManager().addDefaultRecognizers();
			
			//! [Add multi touch]
				
			//
			// Build the default scene graph.
			//
			SceneExaminer root;
			// The model path goes through SoInput, which expands the OIVJHOME environment variable
			// in the file name.
			SoInput input;

			// The SceneExaminer class allows viewing the scene graph by manipulating the camera.
			root = new SceneExaminer();
			// If the file cannot be opened, readAll is given an input with no file, and the child
			// added is whatever readAll returns for that.
			input = new SoInput();
			input.openFile("$OIVJHOME/data/BraroMex/CAD/model.iv");
			root.addChild(SoDB.readAll(input));

			// Set the scene graph.
			renderArea.getSceneManager().setSceneGraph(root);

			// Center the scene in the view.
			root.viewAll(renderArea.getSceneManager().getViewportRegion());
		}
	}

	/**
	 * Cleared by the shutdown hook thread and polled by the main loop; volatile, so the loop sees the change.
	 */
	private static volatile boolean running = true;

	/**
	 * Application entry point.
	 * @param args The command line arguments passed to the application.
	 */
	public static void main(String[] args)
	{
		SoPreferences.setValue("OIV_MULTITHREAD", "1");

		// Parse command line arguments.
		String host = "127.0.0.1";
		// Ports above 32767 are kept in the short's 16 bits; parseInt throws on non-numeric text.
		short  port = 8080;
		// Both arguments are used only when exactly two are given, otherwise the defaults apply.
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
		Service.instance().addListener(new ClientWorkbenchServiceListener());

		// Open the service.
		if (Service.instance().open(settings))
		{
			// Unregister the Service on keyboard interrupt.
			final Thread mainThread = Thread.currentThread();
			Runtime.getRuntime().addShutdownHook(new Thread()
			{
				public void run()
				{
					// Ends the dispatch loop and waits until the finally block has closed the service.
					running = false;
					try { mainThread.join(); } catch (InterruptedException e) {}
				}
			});

			System.out.println("The ClientWorkbench Rendering Service is running. Press Ctrl + C to stop.");

			// Interruption ends the loop silently; close still runs in the finally block.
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
