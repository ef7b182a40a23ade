// Stand-in for the toolkit's SceneExaminer: a scene interactor with an interaction mode; the mode
// is kept but changes nothing, since events always reach the scene (no navigation).
package com.openinventor.inventor.viewercomponents.nodes;

public class SceneExaminer extends SceneInteractor
{
  public enum InteractionMode { NAVIGATION, SELECTION }

  private InteractionMode interactionMode = InteractionMode.NAVIGATION;

  public void setInteractionMode(InteractionMode mode) { interactionMode = mode; }
  public InteractionMode getInteractionMode() { return interactionMode; }
}
