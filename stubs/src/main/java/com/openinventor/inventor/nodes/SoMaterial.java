// Stand-in for the toolkit's SoMaterial: a field holder, changes nothing (nothing is drawn).
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.fields.SoMFColor;
import com.openinventor.inventor.fields.SoMFFloat;

public class SoMaterial extends SoNode
{
  public final SoMFColor ambientColor = new SoMFColor(this, 0.2f, 0.2f, 0.2f);
  public final SoMFColor diffuseColor = new SoMFColor(this, 0.8f, 0.8f, 0.8f);
  public final SoMFColor specularColor = new SoMFColor(this, 0, 0, 0);
  public final SoMFColor emissiveColor = new SoMFColor(this, 0, 0, 0);
  public final SoMFFloat shininess = new SoMFFloat(this, 0.2f);
  public final SoMFFloat transparency = new SoMFFloat(this, 0);
}
