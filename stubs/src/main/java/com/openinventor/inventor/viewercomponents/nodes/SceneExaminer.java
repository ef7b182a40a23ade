// Stand-in for the toolkit's SceneExaminer: a scene interactor whose interaction mode changes
// nothing, since there is no navigation and events always reach the scene.
package com.openinventor.inventor.viewercomponents.nodes;

public class SceneExaminer extends SceneInteractor
{
  public enum InteractionMode { NAVIGATION, SELECTION }

  public void setInteractionMode(InteractionMode mode) {}
}
