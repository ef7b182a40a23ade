// Stand-in for the toolkit's remote-rendering service: a TCP/TLS line-protocol server (see README), no images.
package com.openinventor.braromex.rendering;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import javax.net.ServerSocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.swing.Timer;

public class Service
{
  private static final Service INSTANCE = new Service();

  private final List<ServiceListener> listeners = new ArrayList<>();
  private final Map<String, RenderArea> areas = new LinkedHashMap<>();
  private final Queue<Runnable> pending = new ConcurrentLinkedQueue<>();
  private ServerSocket server;
  private ServiceSettings settings;
  private Timer timer;

  public static Service instance() { return INSTANCE; }

  public synchronized void addListener(ServiceListener listener) { listeners.add(listener); }

  public synchronized RenderArea getRenderArea(int i)
  {
    return i >= 0 && i < areas.size() ? new ArrayList<>(areas.values()).get(i) : null;
  }

  public synchronized boolean open(ServiceSettings settings)
  {
    ServerSocket s;
    try
    {
      ServerSocketFactory f = settings.certificate == null ? ServerSocketFactory.getDefault()
        : tls(settings.certificate, settings.privateKey).getServerSocketFactory();
      s = f.createServerSocket(settings.port, 50, InetAddress.getByName(settings.ip));
    }
    catch (Exception e)
    {
      System.out.println("The service cannot open " + settings.ip + ":" + settings.port + ": " + e);
      return false;
    }
    server = s;
    this.settings = settings;
    Thread t = new Thread(() -> accept(s), "service");
    t.setDaemon(true);
    t.start();
    // No dispatch loop in an application's main: the service dispatches on the AWT event thread.
    if (settings.runMode == ServiceSettings.RunModes.INVENTOR_APPLICATION)
    {
      timer = new Timer(5, e -> dispatch());
      timer.start();
    }
    return true;
  }

  // Serves the pending connections and messages without blocking.
  public synchronized void dispatch()
  {
    for (Runnable r; (r = pending.poll()) != null; )
    {
      try { r.run(); }
      catch (RuntimeException e) { e.printStackTrace(); }
    }
  }

  // Ends every connection; the service then forgets its areas and listeners.
  public synchronized void close()
  {
    if (timer != null)
      timer.stop();
    try { if (server != null) server.close(); } catch (IOException e) {}
    for (RenderArea a : areas.values())
      for (Connection c : a.connections)
      {
        c.area = null;
        c.close();
      }
    areas.clear();
    listeners.clear();
    pending.clear();
    server = null;
  }

  private void accept(ServerSocket s)
  {
    try
    {
      while (true)
      {
        Socket socket = s.accept();
        Thread t = new Thread(() -> read(socket), "connection");
        t.setDaemon(true);
        t.start();
      }
    }
    catch (IOException e) {}
  }

  private void read(Socket socket)
  {
    Connection c = new Connection(socket);
    boolean graceful = true;
    try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)))
    {
      String line = in.readLine();
      if (line != null)
      {
        String first = line;
        pending.add(() -> join(c, first));
      }
      while ((line = in.readLine()) != null)
      {
        String message = line;
        pending.add(() -> { if (c.area != null) c.area.receive(c, message); });
      }
    }
    catch (IOException e) { graceful = false; }
    boolean g = graceful;
    pending.add(() -> left(c, g));
  }

  private void join(Connection c, String line)
  {
    int q = line.indexOf('?');
    String id = q < 0 ? line : line.substring(0, q);
    c.parameters = new ConnectionParameters(q < 0 ? "" : line.substring(q + 1));
    RenderArea area = areas.get(id);
    boolean accepted = true;
    if (area == null)
    {
      int[] resolution = { c.parameters.getSize("width", 640), c.parameters.getSize("height", 480) };
      for (ServiceListener l : listeners)
        accepted &= l.onPendingCreateRenderArea(id, resolution, new RenderAreaHardware(), new Client(), c.parameters);
      if (accepted)
      {
        area = new RenderArea(id, resolution[0], resolution[1], settings.runMode == ServiceSettings.RunModes.INDEPENDENT_SERVICE);
        areas.put(id, area);
        for (ServiceListener l : listeners)
          l.onInstantiatedRenderArea(area);
      }
    }
    else
      for (ServiceListener l : listeners)
        accepted &= l.onPendingShareRenderArea(area, new Client(), c.parameters);
    if (!accepted)
    {
      c.sendMessage("refused");
      c.close();
      return;
    }
    area.open(c);
  }

  private void left(Connection c, boolean graceful)
  {
    if (c.area == null)
      return;
    RenderArea area = c.area;
    c.area = null;
    String login = c.parameters.getValue("login");
    area.close(c, login.isEmpty() ? c.socket.getRemoteSocketAddress().toString() : login, graceful);
    if (area.getNumConnections() == 0)
      areas.remove(area.getId(), area);
  }

  private static SSLContext tls(String certificate, String privateKey) throws Exception
  {
    Certificate cert;
    try (var in = Files.newInputStream(Path.of(certificate)))
    {
      cert = CertificateFactory.getInstance("X.509").generateCertificate(in);
    }
    String pem = Files.readString(Path.of(privateKey)).replaceAll("-----[A-Z ]+-----|\\s", "");
    var key = KeyFactory.getInstance(cert.getPublicKey().getAlgorithm()).generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
    KeyStore store = KeyStore.getInstance("PKCS12");
    store.load(null, null);
    store.setKeyEntry("service", key, new char[0], new Certificate[] { cert });
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(store, new char[0]);
    SSLContext context = SSLContext.getInstance("TLS");
    context.init(kmf.getKeyManagers(), null, null);
    return context;
  }
}
