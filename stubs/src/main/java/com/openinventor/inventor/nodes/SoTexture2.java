// Stand-in for the toolkit's SoTexture2: keeps the image file name; the image is not loaded.
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.fields.SoSFString;

public class SoTexture2 extends SoTexture
{
  public final SoSFString filename = new SoSFString(this, "");
}
