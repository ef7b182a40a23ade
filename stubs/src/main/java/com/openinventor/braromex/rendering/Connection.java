// Stand-in for the toolkit's client connection: one socket that takes text lines; no frames are sent.
package com.openinventor.braromex.rendering;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class Connection
{
  final Socket socket;
  ConnectionParameters parameters;
  RenderArea area;
  final FrameEncoders encoders = new FrameEncoders();

  Connection(Socket socket) { this.socket = socket; }

  public void sendMessage(String message)
  {
    try { socket.getOutputStream().write((message + "\n").getBytes(StandardCharsets.UTF_8)); }
    catch (IOException e) {}
  }

  boolean accepts(FrameEncoders.Encoders e)
  {
    String list = parameters.getValue("encoders");
    return Arrays.asList((list.isEmpty() ? "JPEG,PNG" : list).split(",")).contains(e.name());
  }

  void close()
  {
    try { socket.close(); } catch (IOException e) {}
  }
}
