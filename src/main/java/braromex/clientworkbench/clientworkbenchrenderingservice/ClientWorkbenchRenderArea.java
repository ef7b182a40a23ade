/*
 * Logs each connection opened, connection closed and message received on a render area to standard
 * output, each line tagged with the area's id.
 */
package braromex.clientworkbench.clientworkbenchrenderingservice;

import com.openinventor.braromex.rendering.Connection;
import com.openinventor.braromex.rendering.FrameEncoders;
import com.openinventor.braromex.rendering.RenderArea;
import com.openinventor.braromex.rendering.RenderAreaListener;

/**
 * Reports on the console what the client workbench does with a render area.
 */
public class ClientWorkbenchRenderArea extends RenderAreaListener
{
	@Override
	public void onOpenedConnection(RenderArea renderArea, Connection connection, FrameEncoders encoders)
	{
		System.out.println("Connection opened on render area " + renderArea.getId() + ".");
	}

	@Override
	public void onClosedConnection(RenderArea renderArea, String username, boolean graceful)
	{
		// A connection that did not close gracefully ends with " (lost)." instead of a plain full
		// stop.
		System.out.println("Connection of " + username + " closed on render area " + renderArea.getId() + (graceful ? "." : " (lost)."));
	}

	@Override
	public void onReceivedMessage(RenderArea renderArea, Connection connection, String message)
	{
		System.out.println("Message received on render area " + renderArea.getId() + ": " + message);
	}
}
