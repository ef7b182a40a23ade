// Stand-in for the toolkit's service settings: address, run mode and TLS files; no other options.
package com.openinventor.braromex.rendering;

public class ServiceSettings
{
  public enum RunModes { INVENTOR_SERVICE, INDEPENDENT_SERVICE, INVENTOR_APPLICATION }

  String ip = "127.0.0.1", certificate, privateKey;
  int port = 8080;
  RunModes runMode = RunModes.INVENTOR_SERVICE;

  public void setIP(String ip) { this.ip = ip; }
  public void setPort(short port) { this.port = port & 0xffff; }
  public void setRunMode(RunModes runMode) { this.runMode = runMode; }
  public void enableSecureConnection(String certificate, String privateKey)
  {
    this.certificate = certificate;
    this.privateKey = privateKey;
  }
}
