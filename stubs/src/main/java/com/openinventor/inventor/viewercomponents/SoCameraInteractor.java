// Stand-in for the toolkit's camera interactor: gives access to the camera it moves (no mouse
// navigation here).
package com.openinventor.inventor.viewercomponents;

import com.openinventor.inventor.nodes.SoCamera;

public class SoCameraInteractor
{
  private final SoCamera camera;

  public SoCameraInteractor(SoCamera camera) { this.camera = camera; }

  public SoCamera getCamera() { return camera; }
}
