/*
 * Chooses the frame encoders for each client connection and steps down to less demanding ones when
 * a client refuses them. onOpenedConnection starts a connection on NVENC H264 for interactive and
 * still frames. Each onRefusedEncoder call moves the FrameEncoders one step down the chain NVENC,
 * OpenH264, JPEG with PNG, JPEG with JPEG. onInitializedConnection reports the pair the connection
 * settled on.
 */
package braromex.helloconeH264.helloconeh264renderingservice;

import com.openinventor.braromex.rendering.Connection;
import com.openinventor.braromex.rendering.FrameEncoders;
import com.openinventor.braromex.rendering.RenderArea;
import com.openinventor.braromex.rendering.RenderAreaListener;

/**
 * Derived from RenderAreaListener.
 * Overriding some methods to use a custom encoder pair.
 * The pair of encoders is set to NVENC and rejected by client if not supported.
 */
public class HelloConeH264RenderAreaListener extends RenderAreaListener
{
	/**
	 * Both encoders are set as a pair, so onRefusedEncoder can tell the current step from the
	 * interactive encoder alone.
	 */
	public void onOpenedConnection(RenderArea renderArea, Connection connection, FrameEncoders encoders)
	{
		//Set interactive and still encoders to NVIDIA GPU encoding by default (if it fails client side, onRefusedEncoder will be called)
		encoders.setInteractiveEncoder(FrameEncoders.Encoders.H264_NVENC);
		encoders.setStillEncoder(FrameEncoders.Encoders.H264_NVENC);
	}
	
	public void onInitializedConnection(RenderArea renderArea, Connection connection, FrameEncoders encoders)
	{
		// Only the four pairs the fallback chain produces get a named message; any other
		// combination prints the plain one.
		if (encoders.getInteractiveEncoder() == FrameEncoders.Encoders.JPEG && encoders.getStillEncoder() == FrameEncoders.Encoders.JPEG)
			System.out.println("New connection using JPEG encoder for interactive and still frames.");
		else if (encoders.getInteractiveEncoder() == FrameEncoders.Encoders.JPEG && encoders.getStillEncoder() == FrameEncoders.Encoders.PNG)
			System.out.println("New connection using JPEG encoder for interactive frames and PNG encoder for still frames.");
		else if (encoders.getInteractiveEncoder() == FrameEncoders.Encoders.H264_NVENC && encoders.getStillEncoder() == FrameEncoders.Encoders.H264_NVENC)
			System.out.println("New connection using NVENC H264 encoder (GPU encoding) for interactive and still frames.");
		else if (encoders.getInteractiveEncoder() == FrameEncoders.Encoders.H264_OPENH264 && encoders.getStillEncoder() == FrameEncoders.Encoders.H264_OPENH264)
			System.out.println("New connection using OpenH264 encoder (CPU encoding) for interactive and still frames.");
		else
			System.out.println("New connection.");
	}
	
	public void onRefusedEncoder(RenderArea renderArea, Connection connection, FrameEncoders encoders)
	{
		// Only the interactive encoder picks the branch, so NVENC interactive with any still
		// encoder moves both to OpenH264.
		if (encoders.getInteractiveEncoder() == FrameEncoders.Encoders.H264_NVENC)
		{
			encoders.setInteractiveEncoder(FrameEncoders.Encoders.H264_OPENH264);
			encoders.setStillEncoder(FrameEncoders.Encoders.H264_OPENH264);
		}
		else if (encoders.getInteractiveEncoder() == FrameEncoders.Encoders.H264_OPENH264)
		{
			encoders.setInteractiveEncoder(FrameEncoders.Encoders.JPEG);
			encoders.setStillEncoder(FrameEncoders.Encoders.PNG);
		}
		else if (encoders.getInteractiveEncoder() == FrameEncoders.Encoders.JPEG && encoders.getStillEncoder() == FrameEncoders.Encoders.PNG)
		{
			// JPEG with PNG is the last step down; a refusal of JPEG with JPEG reaches the else
			// branch, which leaves the encoders unchanged.
			encoders.setInteractiveEncoder(FrameEncoders.Encoders.JPEG);
			encoders.setStillEncoder(FrameEncoders.Encoders.JPEG);
		}
		else //Attempt H264 but BraroMex codec libraries are missing.
		{
			System.out.println("Error: BraroMex codec libraries are missing.");
		}
	}
}
