/*
 * Runs a rendering service on a default or command-line address and keeps it working until the
 * process is told to stop. main sets the multithreading preference, registers a listener, opens
 * the service, then calls dispatch in a loop until a shutdown hook clears the running flag, with
 * close called on the way out. For each new render area, the nested listener builds a scene of a
 * switch holding a red material, a gradient background and a cone, then frames it.
 */
package braromex.basichtmlgui.basichtmlguirenderingservice;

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

public class BasicHTMLGuiService {

	/**
	 * volatile because the shutdown hook thread writes it while the main thread reads it.
	 */
	private static volatile boolean running = true;
	
	public static void main(String[] args) {
		SoPreferences.setValue("OIV_MULTITHREAD", "1");
		
		String ip = "127.0.0.1";
		short port = 8080;
		if(args.length == 2) {
			ip = args[0];
			// Ports above 32767 are kept in the short's 16 bits.
			port = (short) Integer.parseInt(args[1]);
		}
		
		ServiceSettings settings = new ServiceSettings();
		settings.setIP(ip);
		settings.setPort(port);
		Service.instance().addListener(new BasicHTMLGuiServiceListener());
		// If open fails, main returns without looping or calling close.
		if (Service.instance().open(settings)) { 
			final Thread mainThread = Thread.currentThread();
			Runtime.getRuntime().addShutdownHook(new Thread() {
				@Override
				public void run() {
					// The shutdown hook clears this flag and waits while the loop ends and close
					// runs from the finally block.
					running = false;
					try { mainThread.join(); } catch (InterruptedException e) {}
				}
			});
			
			System.out.println("The BasicHTMLGui Rendering Service is running. Press Ctrl + C to stop.");
			
			try {			
				while (running) {
					Service.instance().dispatch();
					// The 1 ms sleep keeps the loop from spinning the CPU between dispatches.
					Thread.sleep(1);
				}
			} catch (InterruptedException e) {
				return;
			} finally {
				Service.instance().close();
			}
		}
	}
	
	public static class BasicHTMLGuiServiceListener extends ServiceListener {		
		public void onInstantiatedRenderArea(RenderArea area) {
			area.addListener(new BasicHTMLGuiRenderArea());
			area.getTouchManager().addDefaultRecognizers();
			
			SceneExaminer examiner = new SceneExaminer();
			SoSwitch switchNode = new SoSwitch();
			SoMaterial material = new SoMaterial();
			material.diffuseColor.setValue(1.0f, 0.0f ,0.0f);
			// The switch's whichChild setting decides whether this material reaches the cone.
			switchNode.addChild(material);
			examiner.addChild(switchNode);
			examiner.addChild(new SoGradientBackground());
			examiner.addChild(new SoCone());
			area.getSceneManager().setSceneGraph(examiner);
			// Runs after setSceneGraph so the camera frames the finished scene.
			examiner.viewAll(area.getSceneManager().getViewportRegion());
		}
	}
}
