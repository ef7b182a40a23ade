// Stand-in for the toolkit's SoVolumeRenderingQuality: holds the quality settings; computes nothing.
package com.openinventor.velmeto.nodes;

import com.openinventor.inventor.fields.SoSFBool;

public class SoVolumeRenderingQuality extends SoVolumeShader
{
  public final SoSFBool preIntegrated = new SoSFBool(this, false);
  public final SoSFBool ambientOcclusion = new SoSFBool(this, false);
  public final SoSFBool deferredLighting = new SoSFBool(this, false);
}
