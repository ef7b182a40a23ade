// Stand-in for the toolkit's render area listener: keeps the proposed encoders, paints no frame.
package com.openinventor.braromex.rendering;

public class RenderAreaListener
{
  public void onOpenedConnection(RenderArea renderArea, Connection connection, FrameEncoders encoders) {}
  public void onRefusedEncoder(RenderArea renderArea, Connection connection, FrameEncoders encoders) {}
  public void onInitializedConnection(RenderArea renderArea, Connection connection, FrameEncoders encoders) {}
  public void onReceivedMessage(RenderArea renderArea, Connection connection, String message) {}
  public void onClosedConnection(RenderArea renderArea, String username, boolean graceful) {}

  // Asked for a frame in INDEPENDENT_SERVICE mode; true when this listener painted one.
  public boolean onPaint(RenderArea renderArea) { return false; }
}
