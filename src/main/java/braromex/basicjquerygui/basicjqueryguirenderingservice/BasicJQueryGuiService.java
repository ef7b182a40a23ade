package braromex.basicjquerygui.basicjqueryguirenderingservice;

import com.openinventor.inventor.SoPreferences;
import com.openinventor.inventor.nodes.SoCone;
import com.openinventor.inventor.nodes.SoGradientBackground;
import com.openinventor.inventor.nodes.SoMaterial;
import com.openinventor.inventor.nodes.SoSwitch;
import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;
import com.openinventor.braromex.rendering.RenderArea;
import com.openinventor.braromex.rendering.Service;
import com.openinventor.braromex.rendering.ServiceListener;
import com.openinventor.braromex.rendering.ServiceSettings;

/**
 * BasicJQueryGuiService example service.
 */
public class BasicJQueryGuiService
{
	/**
	 * Registered with Service before it opens, so every render area created afterwards gets this
	 * scene and these listeners.
	 */
	public static class BasicJQueryGuiServiceListener
		extends ServiceListener
		{
		/**
		 * Virtual method called when a RenderArea is instantiated.
		 * @param renderArea The renderArea isntantiated.
		 */
		public void onInstantiatedRenderArea(final RenderArea  renderArea)
		{
			// Add listeners to interact with the RenderArea.
			renderArea.addListener(new BasicJQueryGuiRenderArea());
			
			//! [Add multi touch]

			// Add default recognizers for touch devices.
			renderArea.getTouchManager().addDefaultRecognizers();
			
			//! [Add multi touch]
				
			//
			// Build the default scene graph.
			//
			SceneExaminer root;
			SoSwitch      swit;
			SoMaterial    material;

			// The SceneExaminer class allows viewing the scene graph by manipulating the camera.
			root = new SceneExaminer();
			
			// The material sits inside a switch, so it colours the cone only if the switch
			// traverses its child; a default switch traverses none.
			swit = new SoSwitch();
			material = new SoMaterial();
			material.diffuseColor.setValue(1, 0, 0);
			swit.addChild(material);
			
			// Child order matters: nodes added before the cone set the traversal state the cone is
			// drawn with.
			root.addChild(swit);
			root.addChild(new SoGradientBackground());  // Add a background.
			root.addChild(new SoCone()); // Add a cone.

			// Set the scene graph.
			renderArea.getSceneManager().setSceneGraph(root);

			// Center the scene in the view.
			root.viewAll(renderArea.getSceneManager().getViewportRegion());
		}
	}

	/**
	 * Written by the shutdown hook thread and read by the main loop; volatile, so the loop sees the
	 * change.
	 */
	private static volatile boolean running = true;

	/**
	 * Application entry point.
	 * @param args The command line arguments passed to the application.
	 */
	public static void main(String[] args)
	{
		// Set before any other Open Inventor call, since the service renders from its own threads.
		SoPreferences.setValue("OIV_MULTITHREAD", "1");

		// Parse command line arguments.
		String host = "127.0.0.1";
		// Ports above 32767 are kept in the short's 16 bits; a non-numeric argument makes parseInt
		// throw NumberFormatException and main exits.
		short  port = 8080;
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
		Service.instance().addListener(new BasicJQueryGuiServiceListener());

		// Open the service.
		if (Service.instance().open(settings))
		{
			// Unregister the Service on keyboard interrupt.
			final Thread mainThread = Thread.currentThread();
			Runtime.getRuntime().addShutdownHook(new Thread()
			{
				public void run()
				{
					// The hook clears the flag and waits while the loop exits and the finally block
					// closes the service.
					running = false;
					try { mainThread.join(); } catch (InterruptedException e) {}
				}
			});

			System.out.println("The BasicJQueryGui Rendering Service is running. Press Ctrl + C to stop.");

			// The finally block closes the service even when sleep is interrupted or dispatch
			// throws.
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
