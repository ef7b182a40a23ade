package obvanix.eclipsemeshviz.wrappers.property;

import obvanix.eclipsemeshviz.pillargrid.PillarGrid;

/**
 * The grid's porosity compacting over NUM_FRAMES frames: frame 1 is the porosity read, each next
 * frame 5% of it less, then the cycle starts again. The range covers all frames.
 */
public class AnimatedPillarPorosity extends PillarProperty {
  /**
   * Factors run from 1 at frame 1 down to 0.55 at frame 10.
   */
  private static final int NUM_FRAMES = 10;

  public AnimatedPillarPorosity(PillarGrid grid) {
    super("porosity", grid, grid.m_poro);
    // Scaling the minimum by the smallest factor, 0.55, makes the range cover every frame for
    // non-negative values; the maximum is that of frame 1.
    m_min *= factor(NUM_FRAMES);
  }

  private static double factor(int frame) {
    // floorMod keeps any frame in the cycle: frame 11 gives factor 1, frame 0 gives 0.55.
    return 1 - 0.05 * Math.floorMod(frame - 1, NUM_FRAMES);
  }

  @Override
  public double get(int i, int j, int k) {
    return super.get(i, j, k) * m_factor;
  }

  public int getFrame() { return m_frame; }

  public void setFrame(int frame) {
    m_frame = frame;
    m_factor = factor(frame);
    touch();
  }

  private int m_frame = 1;
  private double m_factor = 1;
}
