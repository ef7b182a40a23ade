// Stand-in for the toolkit's volume rendering module settings: the write-alternate-rep flag is
// taken and dropped (nothing writes alternate representations).
package com.openinventor.velmeto.nodes;

public class SoVolumeRendering
{
  public static void setWriteAlternateRep(boolean flag) {}
}
