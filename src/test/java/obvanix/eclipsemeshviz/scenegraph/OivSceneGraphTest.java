package obvanix.eclipsemeshviz.scenegraph;

import static org.junit.Assert.*;

import com.openinventor.inventor.SbPlane;
import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.nodes.SoClipPlane;
import com.openinventor.inventor.nodes.SoGroup;
import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.inventor.nodes.SoSwitch;
import com.openinventor.inventor.nodes.SoText2;
import com.openinventor.inventor.nodes.SoTransform;
import com.openinventor.obvanix.mapping.nodes.MoDrawStyle;
import com.openinventor.obvanix.mapping.nodes.MoMaterial;
import com.openinventor.obvanix.mapping.nodes.MoMeshSlab;
import com.openinventor.obvanix.mesh.Dimension;
import com.openinventor.obvanix.mesh.cell.MiCellFilterIjk;

import java.io.File;

import obvanix.eclipsemeshviz.pillargrid.PillarGrid;
import obvanix.eclipsemeshviz.pillargrid.PillarGridBinReader;
import obvanix.eclipsemeshviz.wrappers.PillarMesh;
import obvanix.eclipsemeshviz.wrappers.property.AnimatedPillarPorosity;

import org.junit.Before;
import org.junit.Test;

public class OivSceneGraphTest {
  /**
   * Short names for the switch values that show every child or none; whichChild holds one of these
   * or a plain child index.
   */
  static final int ALL = SoSwitch.SO_SWITCH_ALL, NONE = SoSwitch.SO_SWITCH_NONE;
  OivSceneGraph sg;
  /**
   * Low-resolution mesh graph of sg, cached after setMesh so the assertions can read its switches
   * and groups directly.
   */
  OivSceneGraph.MeshSceneGraph low;

  @Before
  public void setUp() throws Exception {
    PillarGrid g = new PillarGrid();
    // The path is relative to the working directory, so the test must run from the project root;
    // the assertions rely on this grid's size and values.
    new PillarGridBinReader().read(g, new File("data/obvanix/eclipsemeshviz/pillarGrid.bin"));
    sg = new OivSceneGraph();
    // The mesh pairs the grid with an animated porosity property, which setPlaybackPosition later
    // steps through.
    sg.setMesh(new PillarMesh<>(g, new AnimatedPillarPorosity(g)));
    low = sg.m_lowResSceneGraph;
  }

  /**
   * Follows child indices from n, one level per index; every node passed through before the last
   * must be an SoGroup or the cast fails, and an empty path returns n itself.
   */
  static SoNode child(SoNode n, int... path) {
    for (int i : path)
      n = ((SoGroup) n).getChild(i);
    return n;
  }

  /** Line 0, 1 or 2 of the grid info: size, active cells, resolution. */
  public static String gridInfo(OivSceneGraph sg, int line) {
    // The text node sits five levels under the root, at children 2, 5, 0, 0 and 1; its multi-value
    // string field holds one grid-info line per index.
    return ((SoText2) child(sg.getRoot(), 2, 5, 0, 0, 1)).string.getValueAt(line);
  }

  /** Normal and distance from the origin. */
  static float[] plane(SbPlane p) {
    // Relies on the plane's text form starting with the three normal components and then the
    // distance, separated by single spaces.
    String[] s = p.toString().split(" ");
    float[] v = new float[4];
    for (int i = 0; i < 4; i++)
      v[i] = Float.parseFloat(s[i]);
    return v;
  }

  static int which(SoSwitch s) { return s.whichChild.getValue(); }

  @Test
  public void displayCallsReachBothMeshGraphs() {
    // The hull switch starts fully on before any setter runs.
    assertEquals(ALL, which(low.m_switchHull));
    sg.setSkinVisibility(true);
    sg.setHullVisibility(false);
    sg.setOutlineVisibility(true);
    // Outline visibility selects child 0 of its switch rather than ALL, so the expected array
    // mixes constants and an index.
    assertArrayEquals(new int[] { ALL, NONE, 0 },
        new int[] { which(low.m_switchSkin), which(low.m_switchHull), which(low.m_switchHullOutline) });
    sg.setPointsVisibility(true);
    sg.setEdgesVisibility(false);
    sg.setFacesVisibility(false);
    sg.setFading(2);
    // One draw style node, reached from the root at children 1 then 4, carries the point, edge and
    // face flags and the fading threshold.
    MoDrawStyle style = (MoDrawStyle) child(sg.getRoot(), 1, 4);
    assertTrue(style.displayPoints.getValue() && !style.displayEdges.getValue() && !style.displayFaces.getValue());
    assertEquals(2, style.fadingThreshold.getValue(), 0);
    sg.setSkinTransparency(0.3f);
    sg.setHullTransparency(0.5f);
    // The skin material lies under low child 7 and the hull material under child 1, each two
    // levels down through the first child.
    assertEquals(0.3f, ((MoMaterial) child(low, 7, 0, 0)).transparency.getValue(), 0);
    assertEquals(0.5f, ((MoMaterial) child(low, 1, 0, 0)).transparency.getValue(), 0);
  }

  @Test
  public void slabsSpreadByGapAndFollowTheLowResolution() {
    sg.setSlabVisibility(Dimension.J, false);
    assertEquals(NONE, which(low.m_switchLogicalSlice[1]));
    sg.setSlabGap(Dimension.I, 4);
    sg.setSlabPosition(Dimension.I, 1);
    sg.setSlabWidth(Dimension.I, 2);
    SoGroup full = sg.m_fullResSceneGraph.m_slabGroup[0], lowGroup = low.m_slabGroup[0];
    assertEquals(3, full.getNumChildren());
    for (int i = 0; i < 3; i++)
      for (SoGroup g : new SoGroup[] { full, lowGroup }) {
        // At this point both groups carry the same slab indices 1, 5 and 9 and the same thickness
        // 2.
        assertEquals(1 + 4 * i, (int) ((MoMeshSlab) g.getChild(i)).index.getValue());
        assertEquals(2, (int) ((MoMeshSlab) g.getChild(i)).thickness.getValue());
      }
    // Turning automatic downsampling off at ratio 0.5 keeps the low graph at half resolution: the
    // slab at cell 9 maps to low cell 4 and its width 2 to 1, while the full graph keeps index 9.
    sg.setAutoDownsamplingState(false, 0.5);
    assertEquals(4, (int) ((MoMeshSlab) lowGroup.getChild(2)).index.getValue());
    assertEquals(1, (int) ((MoMeshSlab) lowGroup.getChild(2)).thickness.getValue());
    assertEquals(9, (int) ((MoMeshSlab) full.getChild(2)).index.getValue());
  }

  @Test
  public void lowResolutionSlabsTakeTheCellRatio() {
    sg.setLowResolution(0.5);
    sg.setSlabWidth(Dimension.I, 4);
    sg.setSlabGap(Dimension.I, 3);
    // A width of 4 at ratio 0.5 becomes a low-resolution thickness of 2.
    assertEquals(2, (int) ((MoMeshSlab) low.m_slabGroup[0].getChild(0)).thickness.getValue());
    // Every 3rd of the 10 I cells: 3 low resolution cells, the last holding cell 9.
    sg.setLowResolution(0.3);
    sg.setSlabPosition(Dimension.I, 9);
    assertEquals(2, (int) ((MoMeshSlab) low.m_slabGroup[0].getChild(0)).index.getValue());
  }

  @Test
  public void planeSliceAndIsosurface() {
    sg.setSliceVisibility(true);
    assertEquals(ALL, which(low.m_switchPlaneSlice));
    // The clip plane is child 1 of the plane-slice switch and starts disabled.
    SoClipPlane clip = (SoClipPlane) sg.getSwitchPlaneSlice().getChild(1);
    assertFalse(clip.on.getValue());
    sg.setSliceClipping(true);
    assertTrue(clip.on.getValue());
    // Axis 1 gives a plane with normal +Y through the mesh centre, so its distance from the origin
    // is the centre's Y; the low graph's slice plane is checked for this.
    sg.setSliceRotAxis(1);
    float y = (float) sg.m_fullResMesh.getYCenter(), z = (float) sg.m_fullResMesh.getZCenter();
    assertArrayEquals(new float[] { 0, 1, 0, y }, plane(low.m_planeSlice.plane.getValue()), 1e-3f);
    // Rotating by 90 turns the normal to -Z with distance minus the centre's Z, and the clip plane
    // takes the new orientation as well.
    sg.setSliceRotAngle(0, 90);
    assertArrayEquals(new float[] { 0, 0, -1, -z }, plane(clip.plane.getValue()), 1e-3f);

    sg.setIsosurfaceVisibility(true);
    // The iso value reaches the low graph's isosurface node unchanged.
    sg.setIsosurfaceValue(0.2f);
    assertEquals(ALL, which(low.m_switchIsosurface));
    assertEquals(0.2f, low.m_isosurface.isoValue.getValue(), 0);
  }

  @Test
  public void filtersKeepRegionAndRangeOrTheRangeOutsideWhenReversed() {
    sg.setFilteringState(true);
    // Enabling filtering before any range is set installs no cell filter.
    assertNull(sg.m_fullResSceneGraph.m_moCellFilter.getCellFilter());
    sg.setFilter(2, 9, 0, 7, 0, 4);
    // The same filter object is kept through the later setters, and its answers change as the data
    // range and the reverse flag change.
    MiCellFilterIjk f = sg.m_fullResSceneGraph.m_moCellFilter.getCellFilter();
    assertNotNull(low.m_moCellFilter.getCellFilter());
    assertFalse(f.acceptCell(1, 2, 0));
    assertTrue(f.acceptCell(2, 0, 0) && f.acceptCell(6, 0, 0));
    // The low graph is checked after updateLowResMesh, so its filter reflects the current region.
    sg.updateLowResMesh();
    assertFalse(low.m_moCellFilter.getCellFilter().acceptCell(1, 2, 0));
    // With the data range 0.1 to 0.2, the value of cell (2,0,0) falls outside and is rejected
    // while (6,0,0) passes; this depends on the file's values.
    sg.setDataRange(0.1f, 0.2f);
    assertFalse(f.acceptCell(2, 0, 0));
    assertTrue(f.acceptCell(6, 0, 0));
    // Reversing keeps the region but accepts only values outside the data range, so the two cells
    // swap in both graphs.
    sg.setReverseFiltering(true);
    assertTrue(f.acceptCell(2, 0, 0));
    assertFalse(f.acceptCell(6, 0, 0) || low.m_moCellFilter.getCellFilter().acceptCell(6, 0, 0));
    // Turning filtering off removes the low graph's filter.
    sg.setFilteringState(false);
    assertNull(low.m_moCellFilter.getCellFilter());
    sg.setReverseFiltering(false);
    // Full extents plus data boundaries reset from the data set leave nothing to exclude, and then
    // no filter is installed at all.
    sg.setFilter(0, 9, 0, 7, 0, 4);
    sg.updateDataBoundaries(sg.m_fullResMesh.getDataSet());
    sg.setFilteringState(true);
    assertNull(sg.m_fullResSceneGraph.m_moCellFilter.getCellFilter());
  }

  @Test
  public void lowResolutionIsShownWhileInteractingThenRestored() throws Exception {
    // The ratio is stored but not yet shown: the info line still reads full resolution until
    // downsampling starts.
    sg.setLowResolution(0.25);
    assertEquals(0.25, sg.getLowResolution(), 0);
    assertEquals("Resolution 100%", gridInfo(sg, 2));
    // A one-second delay runs before full resolution returns once downsampling finishes.
    sg.setDelayToFullResolution(1);
    sg.startDownsampling();
    assertEquals("Resolution : 25%", gridInfo(sg, 2));
    sg.finishDownsampling();
    // disableFullResolution stops that return, so the low text remains even after waiting past the
    // 1 s delay.
    sg.disableFullResolution();
    Thread.sleep(1300);
    assertEquals("Resolution : 25%", gridInfo(sg, 2));
    // requestFullResolution restores full resolution at once, while getCurrentResolution still
    // reports 0.25.
    sg.requestFullResolution();
    assertEquals("Resolution 100%", gridInfo(sg, 2));
    assertEquals(0.25, sg.getCurrentResolution(), 0);

    sg.startDownsampling();
    sg.finishDownsampling();
    // Polls every 100 ms for up to 4 s for the delayed return instead of relying on one fixed
    // sleep.
    for (int i = 0; i < 40 && !gridInfo(sg, 2).equals("Resolution 100%"); i++)
      Thread.sleep(100);
    assertEquals("Resolution 100%", gridInfo(sg, 2));

    // With automatic downsampling off, finishing leaves the given ratio 0.5 on screen; turning it
    // back on with 1 shows full resolution and sets the current ratio to 1.
    sg.setAutoDownsamplingState(false, 0.5);
    sg.finishDownsampling();
    assertEquals("Resolution : 50%", gridInfo(sg, 2));
    sg.setAutoDownsamplingState(true, 1);
    assertEquals("Resolution 100%", gridInfo(sg, 2));
    assertEquals(1, sg.getCurrentResolution(), 0);
  }

  @Test
  public void playbackChangesTheFrameAndZScaleOnlyZ() {
    // Reads the value of cell (2,0,0) at the starting frame; frame 3 must scale it by 0.9 in both
    // meshes.
    double v = sg.m_fullResMesh.getDataSet().get(2, 0, 0);
    sg.setPlaybackPosition(3);
    assertEquals(v * 0.9, sg.m_fullResMesh.getDataSet().get(2, 0, 0), 1e-6);
    assertEquals(v * 0.9, sg.m_lowResMesh.getDataSet().get(2, 0, 0), 1e-6);
    sg.setZScale(2);
    // The transform under root children 1 then 5 scales only Z.
    assertEquals(new SbVec3f(1, 1, 2), ((SoTransform) child(sg.getRoot(), 1, 5)).scaleFactor.getValue());
  }
}
