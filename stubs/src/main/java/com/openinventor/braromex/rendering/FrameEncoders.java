// Stand-in for the toolkit's frame encoder pair: names only, nothing is encoded.
package com.openinventor.braromex.rendering;

public class FrameEncoders
{
  public enum Encoders { JPEG, PNG, H264_NVENC, H264_OPENH264 }

  private Encoders interactive = Encoders.JPEG, still = Encoders.PNG;

  public Encoders getInteractiveEncoder() { return interactive; }
  public Encoders getStillEncoder() { return still; }
  public void setInteractiveEncoder(Encoders e) { interactive = e; }
  public void setStillEncoder(Encoders e) { still = e; }

  @Override
  public String toString() { return interactive + " " + still; }
}
