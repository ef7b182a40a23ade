// Stand-in for the toolkit's volume rendering module settings: only the write-alternate-rep flag,
// which nothing here reads.
package com.openinventor.velmeto.nodes;

public class SoVolumeRendering
{
  private static boolean writeAlternateRep;

  public static void setWriteAlternateRep(boolean flag) { writeAlternateRep = flag; }
  public static boolean getWriteAlternateRep() { return writeAlternateRep; }
}
