package braromex.connectionmanagement.connectionmanagementrenderingservice;

import com.openinventor.inventor.SoPreferences;
import com.openinventor.inventor.nodes.SoCone;
import com.openinventor.inventor.nodes.SoGradientBackground;
import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;
import com.openinventor.braromex.rendering.Client;
import com.openinventor.braromex.rendering.ConnectionParameters;
import com.openinventor.braromex.rendering.RenderArea;
import com.openinventor.braromex.rendering.RenderAreaHardware;
import com.openinventor.braromex.rendering.RenderAreaListener;
import com.openinventor.braromex.rendering.Service;
import com.openinventor.braromex.rendering.ServiceListener;
import com.openinventor.braromex.rendering.ServiceSettings;

/**
 * ConnectionManagementService example service.
 */
public class ConnectionManagementService
{
	/**
	 * Accepts or rejects each client before a render area is created or shared, and builds the
	 * scene for new areas.
	 */
	public static class ConnectionManagementServiceListener
		extends ServiceListener
		{
		
		/**
		 * Credentials are compared as fixed literals; a null login throws NullPointerException
		 * instead of returning false.
		 */
		private boolean signin(String login, String password)
		{
			if (login.equals("user") && password.equals("password"))
				return true;
			else
				return false;
		}
		
		/**
		 * Both create and share requests go through this check, so the limit and sign-in apply to
		 * either path.
		 */
		private boolean accept(ConnectionParameters connectionParameters)
		{
			String login, password;
		
			// getValue is called for keys the client may omit; what it returns for a missing key
			// decides whether signin throws.
			login = connectionParameters.getValue("login");
			password = connectionParameters.getValue("password");
			
			// Only render area 0 is counted, so the limit of maxConnection applies to that area
			// alone; with no area yet, only sign-in is checked.
			if (Service.instance().getRenderArea(0) != null && Service.instance().getRenderArea(0).getNumConnections() >= maxConnection)
				return false;
			else if (!signin(login, password))
				return false;
			else
				return true;
		}
		
		//A custom create / share scenario can be implemented by overriding onPendingCreateRenderArea() and onPendingShareRenderArea().
		public boolean onPendingCreateRenderArea(String sceneGraph, int[] resolution, RenderAreaHardware hardware, Client remoteViewer, ConnectionParameters connectionParameters)
		{
			// Returning false refuses the client before any render area is created.
			return accept(connectionParameters);
		}
		
		/**
		 * Joining an existing area is held to the same rule as creating one.
		 */
		public boolean onPendingShareRenderArea(RenderArea renderArea, Client remoteViewer, ConnectionParameters connectionParameters)
		{
			return accept(connectionParameters);
		}
		
		/**
		 * Virtual method called when a RenderArea is instantiated.
		 * @param renderArea The renderArea isntantiated.
		 */
		public void onInstantiatedRenderArea(final RenderArea  renderArea)
		{
			// Add listeners to interact with the RenderArea.
			renderArea.addListener(new RenderAreaListener());
			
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
			// Uses the base RenderAreaListener, so the render area gets its default handling.
			root.addChild(new SoGradientBackground());  // Add a background.
			root.addChild(new SoCone()); // Add a cone.

			// Set the scene graph.
			renderArea.getSceneManager().setSceneGraph(root);

			// Center the scene in the view.
			root.viewAll(renderArea.getSceneManager().getViewportRegion());
		}
	}

	/**
	 * Cleared by the shutdown hook and polled by the main loop; volatile, so the loop sees the change.
	 */
	private static volatile boolean running = true;
	/**
	 * Reached from the nested listener class; with 3, a fourth client on render area 0 is refused.
	 */
	private static int maxConnection = 3;
	
	/**
	 * Application entry point.
	 * @param args The command line arguments passed to the application.
	 */
	public static void main(String[] args)
	{
		// Must come before the service opens so rendering may use multiple threads.
		SoPreferences.setValue("OIV_MULTITHREAD", "1");

		// Parse command line arguments.
		String host = "127.0.0.1";
		// Ports above 32767 are kept in the short's 16 bits; a non-number makes parseInt throw.
		short  port = 8080;
		// Only an argument count of exactly two overrides the defaults.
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
		Service.instance().addListener(new ConnectionManagementServiceListener());

		// Open the service.
		if (Service.instance().open(settings))
		{
			// Unregister the Service on keyboard interrupt.
			final Thread mainThread = Thread.currentThread();
			Runtime.getRuntime().addShutdownHook(new Thread()
			{
				public void run()
				{
					running = false;
					try { mainThread.join(); } catch (InterruptedException e) {}
				}
			});

			System.out.println("The ConnectionManagement Rendering Service is running. Press Ctrl + C to stop.");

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
