// Stand-in for the toolkit's SceneInteractor: a separator whose first children are a camera switch
// (perspective or orthographic) and a headlight, followed by the scene. Only viewAll and viewAxis
// move the camera: there is no mouse navigation, and the scene's bounds are not computed (the
// camera frames a sphere of radius 1 around the origin).
package com.openinventor.inventor.viewercomponents.nodes;

import com.openinventor.inventor.SbRotation;
import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.SbViewportRegion;
import com.openinventor.inventor.nodes.SoCamera;
import com.openinventor.inventor.nodes.SoDirectionalLight;
import com.openinventor.inventor.nodes.SoOrthographicCamera;
import com.openinventor.inventor.nodes.SoPerspectiveCamera;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.nodes.SoSwitch;
import com.openinventor.inventor.viewercomponents.SoCameraInteractor;

public class SceneInteractor extends SoSeparator
{
  public enum CameraMode { PERSPECTIVE, ORTHOGRAPHIC }

  private final SoSwitch cameras = new SoSwitch();
  private final SoCameraInteractor[] interactors =
    { new SoCameraInteractor(new SoPerspectiveCamera()), new SoCameraInteractor(new SoOrthographicCamera()) };
  private final SoDirectionalLight headlight = new SoDirectionalLight();

  public SceneInteractor()
  {
    for ( SoCameraInteractor i : interactors )
      cameras.addChild(i.getCamera());
    cameras.whichChild.setValue(0);
    addChild(cameras);
    addChild(headlight);
  }

  public void setCameraMode(CameraMode mode) { cameras.whichChild.setValue(mode.ordinal()); }
  public SoCameraInteractor getCameraInteractor() { return interactors[cameras.whichChild.getValue()]; }

  public void enableHeadlight(boolean on) { headlight.on.setValue(on); }
  public boolean isHeadlightEnabled() { return headlight.on.getValue(); }

  // Places the camera on its viewing axis so that the unit sphere fills the view.
  public void viewAll(SbViewportRegion region)
  {
    // The region goes unused here (viewAxis passes null), unlike the toolkit's viewAll, which
    // frames the scene's bounds in that viewport.
    SoCamera cam = getCameraInteractor().getCamera();
    float d = 2;
    if ( cam instanceof SoPerspectiveCamera )
      d = 1 / (float) Math.sin(((SoPerspectiveCamera) cam).heightAngle.getValue() / 2);
    else
      ((SoOrthographicCamera) cam).height.setValue(2);
    cam.position.setValue(cam.orientation.getValue().multVec(new SbVec3f(0, 0, d)));
  }

  // Turns the camera to look along direction with up as its up vector, then views all.
  public void viewAxis(SbVec3f direction, SbVec3f up)
  {
    SbVec3f dir = new SbVec3f(direction), z = new SbVec3f(0, 0, -1);
    dir.normalize();
    SbVec3f axis = z.cross(dir);
    float dot = z.dot(dir);
    SbRotation r1 = axis.length() < 1e-6f ? new SbRotation(new SbVec3f(0, 1, 0), dot > 0 ? 0 : (float) Math.PI)
                                          : new SbRotation(axis, (float) Math.acos(Math.max(-1, Math.min(1, dot))));
    SbVec3f y = r1.multVec(new SbVec3f(0, 1, 0));
    SbVec3f u = up.minus(dir.times(up.dot(dir)));
    float angle = (float) Math.atan2(y.cross(u).dot(dir), y.dot(u));
    getCameraInteractor().getCamera().orientation.setValue(r1.times(new SbRotation(dir, angle)));
    viewAll(null);
  }
}
