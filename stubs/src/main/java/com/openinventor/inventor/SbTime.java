// Stand-in for the toolkit's SbTime: a time in seconds.
package com.openinventor.inventor;

public class SbTime
{
  private final double seconds;

  public SbTime(double seconds) { this.seconds = seconds; }

  public long getMsecValue() { return Math.round(seconds * 1000); }
}
