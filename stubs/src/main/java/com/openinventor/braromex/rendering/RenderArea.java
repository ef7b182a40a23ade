// Stand-in for the toolkit's remote render area: holds the scene and the clients, renders nothing.
package com.openinventor.braromex.rendering;

import com.openinventor.inventor.SbViewportRegion;
import com.openinventor.inventor.nodes.SoNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RenderArea
{
  private final String id;
  private final int width, height;
  private final boolean independent;
  final List<Connection> connections = new ArrayList<>();
  private final List<RenderAreaListener> listeners = new ArrayList<>();
  private final SceneManager sceneManager = new SceneManager();
  private final TouchManager touchManager = new TouchManager();

  RenderArea(String id, int width, int height, boolean independent)
  {
    this.id = id;
    this.width = width;
    this.height = height;
    this.independent = independent;
  }

  public String getId() { return id; }
  public int getWidth() { return width; }
  public int getHeight() { return height; }
  public int getNumConnections() { return connections.size(); }
  public void addListener(RenderAreaListener listener) { listeners.add(listener); }
  public SceneManager getSceneManager() { return sceneManager; }
  public TouchManager getTouchManager() { return touchManager; }

  public void sendMessage(String message) { sendMessage(message, new Connection[0]); }

  public void sendMessage(String message, Connection[] excluded)
  {
    for (Connection c : new ArrayList<>(connections))
      if (!Arrays.asList(excluded).contains(c))
        c.sendMessage(message);
  }

  void open(Connection c)
  {
    c.area = this;
    connections.add(c);
    FrameEncoders e = c.encoders;
    for (RenderAreaListener l : listeners)
      l.onOpenedConnection(this, c, e);
    while (!c.accepts(e.getInteractiveEncoder()) || !c.accepts(e.getStillEncoder()))
    {
      String proposed = e.toString();
      for (RenderAreaListener l : listeners)
        l.onRefusedEncoder(this, c, e);
      if (e.toString().equals(proposed))
        break;
    }
    for (RenderAreaListener l : listeners)
      l.onInitializedConnection(this, c, e);
    c.sendMessage("encoders " + e);
    paint();
  }

  void receive(Connection c, String message)
  {
    for (RenderAreaListener l : listeners)
      l.onReceivedMessage(this, c, message);
    paint();
  }

  void close(Connection c, String username, boolean graceful)
  {
    connections.remove(c);
    for (RenderAreaListener l : listeners)
      l.onClosedConnection(this, username, graceful);
  }

  private void paint()
  {
    boolean painted = false;
    if (independent)
      for (RenderAreaListener l : listeners)
        painted |= l.onPaint(this);
    if (painted)
      sendMessage("frame " + width + "x" + height);
  }

  // Keeps the scene graph and the area's viewport; nothing is drawn.
  public class SceneManager
  {
    private SoNode sceneGraph;

    public void setSceneGraph(SoNode node) { sceneGraph = node; }
    public SoNode getSceneGraph() { return sceneGraph; }
    public SbViewportRegion getViewportRegion() { return new SbViewportRegion((short) width, (short) height); }
  }

  // The line protocol carries no touch events: there is nothing to recognize.
  public static class TouchManager
  {
    public void addDefaultRecognizers() {}
  }
}
