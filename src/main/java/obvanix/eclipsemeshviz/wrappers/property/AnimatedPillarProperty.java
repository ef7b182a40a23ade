package obvanix.eclipsemeshviz.wrappers.property;

import obvanix.eclipsemeshviz.pillargrid.PillarGrid;

/** Cell values given frame by frame; frame 1 is the first, frames repeat. The range covers all. */
public class AnimatedPillarProperty extends PillarProperty {
  public AnimatedPillarProperty(String name, PillarGrid grid, float[][] frames) {
    // frames needs at least one entry. frames[0] is shown until setFrame is called.
    super(name, grid, frames[0]);
    m_frames = frames;
    for (float[] f : frames)
      include(f);
  }

  public int getFrame() { return m_frame; }

  public void setFrame(int frame) {
    m_frame = frame;
    // With 3 frames, frame 4 shows index 0 and frame 0 shows index 2.
    m_values = m_frames[Math.floorMod(frame - 1, m_frames.length)];
    touch();
  }

  private final float[][] m_frames;
  private int m_frame = 1;
}
