/*
 * Runs a rendering service on a host and port from the command line, giving each new render area a
 * cone scene and the H264 encoder listener. main registers the service listener before opening the
 * service. It then polls dispatch until a shutdown hook clears the running flag, and closes the
 * service in a finally block.
 */
package braromex.helloconeH264.helloconeh264renderingservice;

import com.openinventor.inventor.SoPreferences;
import com.openinventor.inventor.nodes.SoCone;
import com.openinventor.inventor.nodes.SoGradientBackground;
import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;
import com.openinventor.braromex.rendering.RenderArea;
import com.openinventor.braromex.rendering.Service;
import com.openinventor.braromex.rendering.ServiceListener;
import com.openinventor.braromex.rendering.ServiceSettings;

public class HelloConeH264Service
{	
	public static class HelloConeH264ServiceListener extends ServiceListener
	{
		public void onInstantiatedRenderArea(RenderArea renderArea)
		{
			renderArea.addListener(new HelloConeH264RenderAreaListener());
			
			renderArea.getTouchManager().addDefaultRecognizers();
			
			SceneExaminer root = new SceneExaminer();
			root.addChild(new SoGradientBackground());
			root.addChild(new SoCone());
			
			renderArea.getSceneManager().setSceneGraph(root);
			root.viewAll(renderArea.getSceneManager().getViewportRegion());
		}
	}
	
	/**
	 * Cleared by the shutdown hook on another thread; volatile, so the loop sees the change.
	 */
	private static volatile boolean running = true;
	
	public static void main(String[] args)
	{
		SoPreferences.setValue("OIV_MULTITHREAD", "1");
		
		String host = "127.0.0.1";
		// Ports above 32767 are kept in the short's 16 bits.
		short  port = 8080;
		if (args.length == 2)
		{
			host = args[0];
			// For example 40000 becomes 40000 - 65536 = -25536; non-numeric text makes parseInt
			// throw NumberFormatException.
			port = (short) Integer.parseInt(args[1]);
		}
		
		ServiceSettings settings = new ServiceSettings();
		settings.setIP(host);
		settings.setPort(port);
		
		Service.instance().addListener(new HelloConeH264ServiceListener());
		
		// If open returns false, main returns at once with no hook and no loop.
		if (Service.instance().open(settings))
		{
			// Ctrl+C clears the flag and waits while the loop exits and close runs.
			final Thread mainThread = Thread.currentThread();
			Runtime.getRuntime().addShutdownHook(new Thread() { public void run() {running = false; try { mainThread.join(); } catch (InterruptedException e) {}}});
			
			System.out.println("The HelloConeH264 Rendering Service is running. Press Ctrl + C to stop.");
			
			try
			{
				while (running)
				{
					Service.instance().dispatch();
					
					Thread.sleep(1);
				}
			}
			catch (InterruptedException e)
			{
			}
			finally
			{
				// Runs whether the loop ended by the flag or by an interrupt of the sleep.
				Service.instance().close();
			}
		}
	}
}
