// Stand-in for the toolkit's global LDM settings: keeps the visual feedback flags; the other
// settings are taken and dropped (no tile is loaded or drawn).
package com.openinventor.ldm;

import java.util.EnumSet;

public class SoLDMGlobalResourceParameters
{
  public enum VisualFeedbackParams { DRAW_TOPOLOGY, DRAW_TILE_OUTLINE }

  private static final EnumSet<VisualFeedbackParams> feedback = EnumSet.noneOf(VisualFeedbackParams.class);

  public static void setVisualFeedbackParam(VisualFeedbackParams p, boolean on)
  {
    if ( on )
      feedback.add(p);
    else
      feedback.remove(p);
  }

  public static boolean getVisualFeedbackParam(VisualFeedbackParams p) { return feedback.contains(p); }
  public static void setViewCulling(boolean on) {}
  public static void setViewpointRefinement(boolean on) {}
  public static void setSliceEqualResolution(boolean on) {}
  public static void setMoveLowResolution(boolean on) {}
  public static void setIgnoreFullyTransparentTiles(boolean on) {}
}
