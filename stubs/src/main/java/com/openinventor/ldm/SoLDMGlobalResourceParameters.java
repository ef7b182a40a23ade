// Stand-in for the toolkit's global LDM settings: the flags are kept; no tile is loaded or drawn.
package com.openinventor.ldm;

import java.util.EnumSet;

public class SoLDMGlobalResourceParameters
{
  public enum VisualFeedbackParams { DRAW_TOPOLOGY, DRAW_TILE_OUTLINE }

  private static final EnumSet<VisualFeedbackParams> feedback = EnumSet.noneOf(VisualFeedbackParams.class);
  private static boolean viewCulling = true, viewpointRefinement = true, sliceEqualResolution, moveLowResolution,
    ignoreFullyTransparentTiles;

  public static void setVisualFeedbackParam(VisualFeedbackParams p, boolean on)
  {
    if ( on )
      feedback.add(p);
    else
      feedback.remove(p);
  }

  public static boolean getVisualFeedbackParam(VisualFeedbackParams p) { return feedback.contains(p); }
  public static void setViewCulling(boolean on) { viewCulling = on; }
  public static boolean getViewCulling() { return viewCulling; }
  public static void setViewpointRefinement(boolean on) { viewpointRefinement = on; }
  public static boolean getViewpointRefinement() { return viewpointRefinement; }
  public static void setSliceEqualResolution(boolean on) { sliceEqualResolution = on; }
  public static boolean getSliceEqualResolution() { return sliceEqualResolution; }
  public static void setMoveLowResolution(boolean on) { moveLowResolution = on; }
  public static boolean getMoveLowResolution() { return moveLowResolution; }
  public static void setIgnoreFullyTransparentTiles(boolean on) { ignoreFullyTransparentTiles = on; }
  public static boolean getIgnoreFullyTransparentTiles() { return ignoreFullyTransparentTiles; }
}
