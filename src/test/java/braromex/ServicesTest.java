/*
 * Tests each remote-rendering service by running its main on a daemon thread bound to a free
 * loopback port, then connecting line-based clients. Each client sends a first line naming a
 * render area and reads the service's replies line by line. Standard output is teed into a buffer,
 * so tests can wait for or check messages the services print. Scene checks read render area 0's
 * scene graph through the Service singleton, and after every test the service is closed and the
 * console restored.
 */
package braromex;

import static org.junit.Assert.*;

import braromex.basichtmlgui.basichtmlguirenderingservice.BasicHTMLGuiService;
import braromex.basicjquerygui.basicjqueryguirenderingservice.BasicJQueryGuiService;
import braromex.clientworkbench.clientworkbenchrenderingservice.ClientWorkbenchService;
import braromex.connectionmanagement.connectionmanagementrenderingservice.ConnectionManagementService;
import braromex.hellocone.helloconerenderingservice.HelloConeService;
import braromex.helloconeH264.helloconeh264renderingservice.HelloConeH264Service;
import braromex.independentservice.independentrenderingservice.IndependentService;
import braromex.inventorapplication.inventorapplicationrenderingservice.InventorApplicationMain;
import braromex.inventorapplication.inventorapplicationrenderingservice.InventorApplicationService;
import braromex.mobileapp.mobileapprenderingservice.MobileAppService;
import braromex.secureconnection.secureconnectionrenderingservice.SecureConnectionService;
import braromex.sharedviewer.sharedviewerrenderingservice.SharedViewerService;
import com.openinventor.braromex.rendering.Service;
import com.openinventor.inventor.nodes.SoCone;
import com.openinventor.inventor.nodes.SoGradientBackground;
import com.openinventor.inventor.nodes.SoGroup;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.nodes.SoSwitch;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import org.junit.After;
import org.junit.Test;

// Each service's main runs on a free loopback port; line clients talk to it.
public class ServicesTest
{
  /**
   * The real console is kept so close() can restore System.out after start() replaced it.
   */
  private static final PrintStream CONSOLE = System.out;
  private int port;
  /**
   * Gathers everything printed after start(), so tests can check it with contains().
   */
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();

  @After
  public void close()
  {
    // Runs after every test, whether it passed or failed, so each test's service is closed and the
    // console restored.
    Service.instance().close();
    System.setOut(CONSOLE);
  }

  private void start(Consumer<String[]> main)
  {
    // Starts at a random port in 20000..29999 and counts up until one can be bound on loopback;
    // try-with-resources closes the probe socket before the loop exits.
    for (port = 20000 + (int) (Math.random() * 10000); ; port++)
      try (ServerSocket s = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) { break; }
      catch (IOException e) {}
    // Autoflush is on, so printed lines reach the buffer without waiting.
    System.setOut(new PrintStream(new TeeStream(CONSOLE, out), true));
    // The service's main gets host and port as its two arguments.
    Thread t = new Thread(() -> main.accept(new String[] { "127.0.0.1", "" + port }));
    // Daemon, so a service that never returns does not keep the JVM alive after the tests.
    t.setDaemon(true);
    t.start();
  }

  private static void waitFor(BooleanSupplier condition) throws InterruptedException
  {
    // Polls up to 500 times at 10 ms intervals, about 5 seconds, then asserts once more, so a
    // timeout fails the test.
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
      Thread.sleep(10);
    assertTrue(condition.getAsBoolean());
  }

  private class Client
  {
    final BufferedReader in;
    final Writer w;

    Client(String first) throws Exception { this(SocketFactory.getDefault(), first); }

    Client(SocketFactory f, String first) throws Exception
    {
      Socket s = null;
      // The service may not be listening yet, so refused connections are retried every 10 ms, and
      // the refusal is rethrown once i passes 500.
      for (int i = 0; s == null; i++)
        try { s = f.createSocket("127.0.0.1", port); }
        catch (ConnectException e) { if (i > 500) throw e; Thread.sleep(10); }
      // A 10-second read timeout makes a missing reply fail the test instead of hanging it.
      s.setSoTimeout(10000);
      in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
      w = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
      // The first line names the render area, optionally followed by query parameters such as
      // width, height, encoders or login.
      send(first);
    }

    /**
     * Each message is a newline-terminated line, flushed so the service receives it at once.
     */
    void send(String line) throws IOException { w.write(line + "\n"); w.flush(); }
    String read() throws IOException { return in.readLine(); }
  }

  /**
   * Scene graph of the render area at index 0, cast to a group so its children can be inspected.
   */
  private static SoGroup scene(int area) { return (SoGroup) Service.instance().getRenderArea(area).getSceneManager().getSceneGraph(); }

  private void cone(Consumer<String[]> main) throws Exception
  {
    start(main);
    // Two clients join the same area, the first asking for 300x200 and the second with no size,
    // and both expect the same encoders line.
    Client a = new Client("cone?width=300&height=200"), b = new Client("cone");
    assertEquals("encoders JPEG PNG", a.read());
    assertEquals("encoders JPEG PNG", b.read());
    assertEquals(2, Service.instance().getRenderArea(0).getNumConnections());
    // The cone is expected as the scene's last child.
    assertTrue(scene(0).getChild(scene(0).getNumChildren() - 1) instanceof SoCone);
  }

  @Test
  public void helloCone() throws Exception { cone(HelloConeService::main); }

  @Test
  public void mobileApp() throws Exception { cone(MobileAppService::main); }

  @Test
  public void secureConnection() throws Exception
  {
    start(SecureConnectionService::main);
    KeyStore trust = KeyStore.getInstance("PKCS12");
    trust.load(null, null);
    // The trust store holds only the service certificate, so the TLS client accepts that service.
    try (InputStream crt = new FileInputStream("data/BraroMex/SSLcertificate/client.crt"))
    {
      trust.setCertificateEntry("service", CertificateFactory.getInstance("X.509").generateCertificate(crt));
    }
    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    tmf.init(trust);
    SSLContext tls = SSLContext.getInstance("TLS");
    tls.init(null, tmf.getTrustManagers(), null);
    assertEquals("encoders JPEG PNG", new Client(tls.getSocketFactory(), "cone").read());
    // A plain-socket client must not get the encoders line; String.valueOf turns a null from a
    // closed stream into text, so the check cannot throw.
    assertFalse(String.valueOf(new Client("cone").read()).startsWith("encoders"));
  }

  @Test
  public void clientWorkbench() throws Exception
  {
    start(ClientWorkbenchService::main);
    Client c = new Client("bench");
    // The reply is read only to wait until the connection is set up.
    c.read();
    assertTrue(scene(0).getChild(scene(0).getNumChildren() - 1) instanceof SoSeparator);
    c.send("hello");
    // Messages are handled asynchronously, so the test polls the printed output.
    waitFor(() -> out.toString().contains("Message received on render area bench: hello"));
    assertTrue(out.toString().contains("Connection opened on render area bench."));
  }

  private void redSwitch(Consumer<String[]> main) throws Exception
  {
    start(main);
    Client c = new Client("gui");
    c.read();
    // The switch is third from the end of the scene; "red" must select child 0 and "default" must
    // hide all children.
    SoSwitch s = (SoSwitch) scene(0).getChild(scene(0).getNumChildren() - 3);
    c.send("red");
    waitFor(() -> s.whichChild.getValue() == 0);
    c.send("default");
    waitFor(() -> s.whichChild.getValue() == SoSwitch.SO_SWITCH_NONE);
  }

  @Test
  public void basicHTMLGui() throws Exception { redSwitch(BasicHTMLGuiService::main); }

  @Test
  public void basicJQueryGui() throws Exception { redSwitch(BasicJQueryGuiService::main); }

  @Test
  public void helloConeH264FallsBackToWhatTheClientAccepts() throws Exception
  {
    start(HelloConeH264Service::main);
    // A client offering only JPEG gets JPEG in both encoder slots.
    assertEquals("encoders JPEG JPEG", new Client("a?encoders=JPEG").read());
    assertTrue(out.toString().contains("New connection using JPEG encoder for interactive and still frames."));
    // A client offering OpenH264 first gets it in both slots.
    assertEquals("encoders H264_OPENH264 H264_OPENH264", new Client("b?encoders=H264_OPENH264,JPEG").read());
    assertTrue(out.toString().contains("OpenH264 encoder (CPU encoding)"));
    // A client offering only PNG still gets JPEG, and the missing-codec error is printed.
    assertEquals("encoders JPEG JPEG", new Client("c?encoders=PNG").read());
    assertTrue(out.toString().contains("Error: BraroMex codec libraries are missing."));
  }

  @Test
  public void connectionManagementSignsInAndLimitsTheFirstArea() throws Exception
  {
    start(ConnectionManagementService::main);
    String user = "a?login=user&password=password";
    // A wrong password and missing credentials are both refused.
    assertEquals("refused", new Client("a?login=user&password=x").read());
    assertEquals("refused", new Client("a").read());
    Client[] accepted = new Client[3];
    // Three signed-in connections to area a are accepted, then a fourth is refused, and valid
    // credentials on area b are refused as well.
    for (int i = 0; i < 3; i++)
      assertEquals("encoders JPEG PNG", (accepted[i] = new Client(user)).read());
    assertEquals("refused", new Client(user).read());
    assertEquals("refused", new Client("b?login=user&password=password").read());
  }

  @Test
  public void sharedViewerPassesModelsAndPickingOn() throws Exception
  {
    start(SharedViewerService::main);
    Client a = new Client("session1");
    // A new client first receives the pick state, the client count, then the encoders line.
    for (String line : new String[] { "pick off", "clients 1", "encoders JPEG PNG" })
      assertEquals(line, a.read());
    Client b = new Client("session1");
    // An already connected client is told the new count.
    assertEquals("clients 2", a.read());
    a.send("open BraroMex/CAD/model.iv");
    // The opened model reaches the other client after its own start lines.
    for (String line : new String[] { "pick off", "clients 2", "encoders JPEG PNG", "open BraroMex/CAD/model.iv" })
      assertEquals(line, b.read());
    // The missing file, the path containing "..", and a bare "pick" are not forwarded, so the next
    // line b reads is "pick on".
    a.send("open BraroMex/CAD/missing.iv");
    a.send("open ../x");
    a.send("pick");
    a.send("pick on");
    assertEquals("pick on", b.read());
    Client c = new Client("session1");
    // A later client gets the pick state, the opened model, then the count, in that order.
    for (String line : new String[] { "pick on", "open BraroMex/CAD/model.iv", "clients 3" })
      assertEquals(line, c.read());
    // The scene's first child is a group whose second-to-last child must be the gradient
    // background.
    SoGroup examiner = (SoGroup) scene(0).getChild(0);
    assertTrue(examiner.getChild(examiner.getNumChildren() - 2) instanceof SoGradientBackground);
    // The rejected commands are logged as unrecognized messages.
    assertTrue(out.toString().contains("Error in received command (unrecognized message: open ../x)"));
    assertTrue(out.toString().contains("Error in received command (unrecognized message: pick)"));
  }

  @Test
  public void independentPaintsFramesOfTheClientsSize() throws Exception
  {
    start(IndependentService::main);
    // The first frame matches the requested size.
    Client c = new Client("x?width=320&height=200");
    assertEquals("encoders JPEG PNG", c.read());
    assertEquals("frame 320x200", c.read());
    // Any message sent brings another frame of the same size.
    c.send("hello");
    assertEquals("frame 320x200", c.read());
    // Zero width and height fall back to 640x480, and the encoders reply is skipped first.
    Client zero = new Client("zero?width=0&height=0");
    zero.read();
    assertEquals("frame 640x480", zero.read());
  }

  @Test
  public void inventorApplicationSharesItsScene() throws Exception
  {
    start(InventorApplicationMain::main);
    new Client("app").read();
    // The area's scene must be the very root object the application built.
    assertSame(InventorApplicationService.root, scene(0));
  }

  // Keeps the console while recording what the services print.
  private static class TeeStream extends FilterOutputStream
  {
    private final OutputStream copy;
    TeeStream(OutputStream o, OutputStream copy) { super(o); this.copy = copy; }
    @Override
    public void write(int b) throws IOException { super.write(b); copy.write(b); }
  }
}
