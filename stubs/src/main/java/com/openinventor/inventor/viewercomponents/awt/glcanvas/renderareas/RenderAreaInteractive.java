// Stand-in for the toolkit's AWT render area: a plain canvas painted with its background colour
// (nothing is drawn, no OpenGL). The scene sits under a SceneInteractor; key and mouse events
// become SoEvents for the event traversal; painting runs the render traversal; a change in the
// scene repaints.
package com.openinventor.inventor.viewercomponents.awt.glcanvas.renderareas;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import com.openinventor.inventor.SbVec2s;
import com.openinventor.inventor.SbViewportRegion;
import com.openinventor.inventor.actions.SoGLRenderAction;
import com.openinventor.inventor.actions.SoHandleEventAction;
import com.openinventor.inventor.events.SoEvent;
import com.openinventor.inventor.events.SoKeyboardEvent;
import com.openinventor.inventor.events.SoLocation2Event;
import com.openinventor.inventor.events.SoMouseButtonEvent;
import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.inventor.sensors.SoNodeSensor;
import com.openinventor.inventor.viewercomponents.awt.IRenderAreaInteractive;
import com.openinventor.inventor.viewercomponents.nodes.SceneInteractor;

public class RenderAreaInteractive extends Canvas implements IRenderAreaInteractive
{
  protected final SceneInteractor root;
  private SoNode sceneGraph;
  private SoGLRenderAction renderAction = new SoGLRenderAction(new SbViewportRegion());
  private final SoNodeSensor sensor = new SoNodeSensor(this::scheduleRedraw);
  private int mouseX, mouseY;

  public RenderAreaInteractive() { this(new SceneInteractor()); }

  protected RenderAreaInteractive(SceneInteractor root)
  {
    this.root = root;
    sensor.attach(root);
    setBackground(Color.BLACK);
    // A canvas is left out of the focus traversal unless set focusable: the view takes the
    // window's first focus.
    setFocusable(true);
    addKeyListener(new KeyAdapter()
    {
      @Override
      public void keyPressed(KeyEvent e) { key(e, true); }
      @Override
      public void keyReleased(KeyEvent e) { key(e, false); }
    });
    MouseAdapter mouse = new MouseAdapter()
    {
      @Override
      public void mousePressed(MouseEvent e)
      {
        requestFocusInWindow();
        button(e, true);
      }
      @Override
      public void mouseReleased(MouseEvent e) { button(e, false); }
      @Override
      public void mouseMoved(MouseEvent e) { handle(new SoLocation2Event(), e); }
      @Override
      public void mouseDragged(MouseEvent e) { mouseMoved(e); }
    };
    addMouseListener(mouse);
    addMouseMotionListener(mouse);
  }

  private void key(KeyEvent e, boolean down)
  {
    int c = e.getKeyCode();
    SoKeyboardEvent.Keys[] keys = SoKeyboardEvent.Keys.values();
    // Letters, then the four arrows in the same order as the AWT key codes.
    if ( c >= KeyEvent.VK_A && c <= KeyEvent.VK_Z )
      handle(new SoKeyboardEvent(keys[c - KeyEvent.VK_A], down), e);
    else if ( c >= KeyEvent.VK_LEFT && c <= KeyEvent.VK_DOWN )
      handle(new SoKeyboardEvent(keys[SoKeyboardEvent.Keys.LEFT_ARROW.ordinal() + c - KeyEvent.VK_LEFT], down), e);
  }

  private void button(MouseEvent e, boolean down)
  {
    // Only the first three buttons become events and the wheel is not listened to, unlike the
    // toolkit's render area, which also turns wheel turns into events.
    if ( e.getButton() >= 1 && e.getButton() <= 3 )
      handle(new SoMouseButtonEvent(SoMouseButtonEvent.Buttons.values()[e.getButton() - 1], down), e);
  }

  // Runs the event traversal; the position is the mouse's last, counted from the bottom-left corner.
  private void handle(SoEvent event, InputEvent e)
  {
    if ( e instanceof MouseEvent )
    {
      mouseX = ((MouseEvent) e).getX();
      mouseY = ((MouseEvent) e).getY();
    }
    event.setPosition(new SbVec2s((short) mouseX, (short) (getHeight() - 1 - mouseY)));
    event.setShiftDown(e.isShiftDown());
    SoHandleEventAction action = new SoHandleEventAction();
    action.setEvent(event);
    action.apply(root);
  }

  @Override
  public void paint(Graphics g)
  {
    g.setColor(getBackground());
    g.fillRect(0, 0, getWidth(), getHeight());
    renderAction.setViewportRegion(new SbViewportRegion(getSize()));
    renderAction.apply(root);
  }

  @Override
  public Component getComponent() { return this; }
  public SceneInteractor getRootSceneGraph() { return root; }

  @Override
  public void setSceneGraph(SoNode node)
  {
    if ( sceneGraph != null )
      root.removeChild(sceneGraph);
    sceneGraph = node;
    if ( node != null )
      root.addChild(node);
  }

  @Override
  public void viewAll(SbViewportRegion region) { root.viewAll(region); }
  @Override
  public void scheduleRedraw() { repaint(); }

  @Override
  public void setGLRenderAction(SoGLRenderAction action)
  {
    renderAction = action;
    repaint();
  }

  @Override
  public void setTransparencyType(SoGLRenderAction.TransparencyTypes type) { renderAction.setTransparencyType(type); }
  @Override
  public void dispose() { sensor.detach(); }
}
