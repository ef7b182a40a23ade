/*
 * Drives the volume-rendering demo through its Swing controls and checks the Open Inventor nodes
 * and fields that each control is expected to change. One Main is built before all tests, and its
 * VolRend is kept in static fields that every test shares. A change one test makes is still there
 * in later tests, so some tests click a toggle twice or set a combo back to restore the earlier
 * state. The rule runs each test body on the AWT event thread. The helpers find controls by
 * walking the component tree: all, button and panel locate the widget, then the test sets it and
 * reads back the node fields.
 */
package velmeto.advanced.volRend;

import static org.junit.Assert.*;

import com.openinventor.inventor.SbBox3f;
import com.openinventor.inventor.SbBox3i32;
import com.openinventor.inventor.SbPlane;
import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.SbVec3i32;
import com.openinventor.inventor.nodes.SoSwitch;
import com.openinventor.ldm.SoLDMGlobalResourceParameters;
import com.openinventor.ldm.SoLDMGlobalResourceParameters.VisualFeedbackParams;
import com.openinventor.ldm.nodes.SoLDMResourceParameters;
import com.openinventor.ldm.nodes.SoROI;
import com.openinventor.ldm.nodes.SoTransferFunction;
import com.openinventor.velmeto.draggers.SoOrthoSliceDragger;
import com.openinventor.velmeto.nodes.SoVolumeRender;
import com.openinventor.velmeto.nodes.SoVolumeShape;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;

public class VolRendTest
{
    /**
     * The streams are saved before the demo starts so stop can put them back. The first test
     * expects text printed to System.out and System.err to appear in the message pane, so the demo
     * redirects them.
     */
    static PrintStream out = System.out, err = System.err;
    static Main main;
    static VolRend vr;

    // Each test works the controls on the event thread, as a user does.
    @Rule
    public TestRule onEventThread = (base, description) -> new Statement() {
        // invokeAndWait takes a Runnable, which cannot throw a checked exception or return a
        // value. The catch stores whatever the test threw in a one-element array. The statement
        // then rethrows it on JUnit's thread, so a failed assertion is reported as itself rather
        // than wrapped by invokeAndWait.
        public void evaluate() throws Throwable
        {
            Throwable[] thrown = new Throwable[1];
            SwingUtilities.invokeAndWait(() -> {
                try
                {
                    base.evaluate();
                }
                catch (Throwable t)
                {
                    thrown[0] = t;
                }
            });
            if (thrown[0] != null)
                throw thrown[0];
        }
    };

    @BeforeClass
    public static void start() throws Exception
    {
        main = new Main();
        // demoMain builds Swing components, so it runs on the event thread, like every test
        // action. vr is read only after it has returned.
        SwingUtilities.invokeAndWait(() -> main.demoMain("Volume Rendering"));
        vr = main.m_volRend;
    }

    @AfterClass
    public static void stop()
    {
        main.stop();
        SwingUtilities.getWindowAncestor(main).dispose();
        System.setOut(out);
        System.setErr(err);
    }

    /**
     * Searches depth-first in component order and checks a component for the type before
     * descending into it. A matching container therefore comes before any matches inside it. Swing
     * components are containers, so the search also enters composite widgets such as a combo box's
     * own button. The indexes the tests use, such as combos.get(1), depend on this order. It gives
     * an empty list when nothing matches, and the callers' get(0) then throws
     * IndexOutOfBoundsException.
     */
    static <T extends Component> List<T> all(Container c, Class<T> type)
    {
        List<T> l = new ArrayList<>();
        for (Component k : c.getComponents())
        {
            if (type.isInstance(k))
                l.add(type.cast(k));
            if (k instanceof Container)
                l.addAll(all((Container) k, type));
        }
        return l;
    }

    static AbstractButton button(Container c, String text)
    {
        // The text must match exactly, case included. If no button has it, get() throws
        // NoSuchElementException and the test fails.
        return all(c, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    // The panel of the parameter tree's node named name.
    static JPanel panel(String name)
    {
        // Only the first JTree in the parameter frame is searched.
        JTree tree = all(main.m_paramFrame.getContentPane(), JTree.class).get(0);
        // depthFirstEnumeration visits children before their parent. If two nodes have the same
        // name, the deeper one is found first.
        Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
        while (e.hasMoreElements())
        {
            Object o = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
            if (o.toString().equals(name))
                return ((ParamNode) o).getPanel();
        }
        return null;
    }

    static String messages()
    {
        return all(main.m_paramFrame.getContentPane(), MessageTextPane.class).get(0).getText();
    }

    static float alpha(SoTransferFunction tf, int entry)
    {
        // The colour map holds four floats per entry in RGBA order, so alpha is the fourth. For
        // example, entry 100 reads index 4*100+3 = 403.
        return tf.actualColorMap.getValueAt(4 * entry + 3);
    }

    @Test
    public void startsWithTheDataSetPanelAndShowsMessagesErrorsInRed() throws Exception
    {
        assertTrue(main.m_paramFrame.isVisible());
        assertTrue(panel("DataSet").isShowing());
        System.out.println("plain note");
        System.err.println("bad thing");
        MessageTextPane pane = all(main.m_paramFrame.getContentPane(), MessageTextPane.class).get(0);
        String text = messages();
        StyledDocument doc = pane.getStyledDocument();
        // indexOf finds where each printed line sits in the pane's text. The character style at
        // that offset is then read: the stderr line must be red and the stdout line must not be.
        assertEquals(Color.red, StyleConstants.getForeground(doc.getCharacterElement(text.indexOf("bad thing")).getAttributes()));
        assertNotEquals(Color.red, StyleConstants.getForeground(doc.getCharacterElement(text.indexOf("plain note")).getAttributes()));
    }

    @Test
    public void selectingTheRootRowShowsTheFirstCategory()
    {
        JTree tree = all(main.m_paramFrame.getContentPane(), JTree.class).get(0);
        tree.setSelectionRow(0);
        // Selecting the root row, row 0, is expected to move the selection to row 1, the first
        // category, instead of leaving the root selected.
        assertEquals(1, tree.getMinSelectionRow());
        assertTrue(panel("DataSet").isShowing());
    }

    @Test
    public void choosingADataSetReadsItsHeaderAndResetsTheDimensionDependentPanels() throws Exception
    {
        DataSetPanel p = (DataSetPanel) panel("DataSet");
        p.setDataSet("agipAVS.fld");
        // These are the expected voxel counts and physical extent read from the header of
        // agipAVS.fld.
        int[] d = { 12, 16, 20 };
        SbBox3f extent = new SbBox3f(0, 0, 0, 110, 150, 95);
        assertArrayEquals(d, vr.m_volData.data.getSize().getValue());
        assertEquals(extent, vr.m_volData.extent.getValue());
        // The ROI box is inclusive at both ends, so the whole volume runs from 0 to size-1 on each
        // axis, which is (0,0,0)-(11,15,19) here.
        SbBox3i32 whole = new SbBox3i32(new SbVec3i32(0, 0, 0), new SbVec3i32(d[0] - 1, d[1] - 1, d[2] - 1));
        assertEquals(whole, vr.m_volRenderSwitch.m_volROI.box.getValue());
        assertEquals(whole, vr.m_volRenderSwitch.m_ROIManip.subVolume.getValue());
        // With 12 voxels along X, numSlices is expected to be 12-1 = 11.
        assertEquals(d[0] - 1, (int) vr.m_volRenderSwitch.m_volRend.numSlices.getValue());
        SoSwitch ortho = vr.m_sliceGroup.m_volRenderOrthSliceSwitch;
        // The first ortho slice is expected at 20/(n+1), where n is the number of slices currently
        // shown. That is 20/2 = 10 with one slice, or 20/4 = 5 if an earlier test left three.
        assertEquals(d[2] / (ortho.getNumChildren() + 1), (int) vr.m_sliceGroup.m_orthoTab[0].sliceNumber.getValue());
        assertEquals(extent.getCenter(), vr.m_sliceGroup.m_draggerObliSlice.translation.getValue());
        float[] size = extent.getSize().getValue();
        // The oblique dragger is scaled to 0.4 of the mean extent side: (110+150+95)/3*0.4 ≈ 47.33
        // on each axis.
        assertEquals((size[0] + size[1] + size[2]) / 3 * 0.4f, vr.m_sliceGroup.m_draggerObliSlice.scaleFactor.getValue().getX(), 1e-4);
        // An unknown file must only report an error. The dimensions checked next are still those
        // of the previous data set.
        p.setDataSet("nothing.am");
        assertTrue(messages().contains("Cannot find the data set"));
        assertArrayEquals(d, vr.m_volData.data.getSize().getValue());
    }

    @Test
    public void colormapPanelsSetTheMapsRangesAndOpacity() throws Exception
    {
        VolumeColormapPanel v = (VolumeColormapPanel) panel("Volume ColorMap");
        SoTransferFunction tf = vr.m_transferFunction;
        // Index 8 of the chooser is expected to select a user map, predefColorMap NONE, with 1024
        // floats, which is 256 RGBA entries.
        all(v.m_colormapChooser, JComboBox.class).get(0).setSelectedIndex(8);
        assertEquals(SoTransferFunction.PredefColorMaps.NONE.getValue(), (int) tf.predefColorMap.getValue());
        assertEquals(1024, tf.colorMap.getNum());
        v.m_opaqueMin.setSliderValue(100);
        // Entries below the opaque minimum are fully transparent. From entry 100 up, alpha rises
        // with the entry, so entry 100 gives 100/255 ≈ 0.392.
        assertEquals(0, alpha(tf, 99), 0);
        assertEquals(100 / 255f, alpha(tf, 100), 1e-3);
        v.m_opaqueMax.setSliderValue(50);
        // A maximum of 50 below the minimum of 100 is refused with a message. The static opaque
        // maximum keeps its full-range value.
        assertTrue(messages().contains("Opaque Max < Opaque Min : impossible"));
        assertEquals(VolRend.MAX_COLORMAP, VolRend.m_maxOpaqueMap);
        v.m_colormapMax.setSliderValue(200);
        assertEquals(200, (int) tf.maxValue.getValue());

        SliceColormapPanel s = (SliceColormapPanel) panel("Slice ColorMap");
        SoTransferFunction stf = vr.m_sliceTransferFunction;
        all(s.m_colormapChooser, JComboBox.class).get(0).setSelectedIndex(6);
        assertEquals(SoTransferFunction.PredefColorMaps.GREY.getValue(), (int) stf.predefColorMap.getValue());
        // Inverting is expected to make entry 128 fully transparent. The second click restores the
        // map for later tests.
        s.m_invert.doClick();
        assertEquals(0, alpha(stf, 128), 0);
        s.m_invert.doClick();
    }

    @Test
    public void volumeRenderingPanelsSetTheirNodes()
    {
        VolRenderSwitch vs = vr.m_volRenderSwitch;
        SoVolumeRender r = vs.m_volRend;
        JPanel texture = panel("Texture");
        button(texture, "Compressed").doClick();
        // After one click the field must be false, so the demo starts with compressed textures on.
        assertFalse(vr.m_volData.useCompressedTexture.getValue());
        button(texture, "LowResMode").doClick();
        assertEquals(SoVolumeRender.LowResModes.DECREASE_SCREEN_RESOLUTION.getValue(), (int) r.lowResMode.getValue());
        assertEquals(10, (int) r.lowScreenResolutionScale.getValue());
        button(texture, "Linear").doClick();
        assertEquals(SoVolumeShape.Interpolations.NEAREST.getValue(), (int) vs.m_volSkin.interpolation.getValue());
        List<JComboBox> combos = all(texture, JComboBox.class);
        // The first combo on the Texture panel picks the shape and the second picks the
        // composition. Index 2 of the second is expected to give MAX_INTENSITY.
        combos.get(1).setSelectedIndex(2);
        assertEquals(SoVolumeShape.Compositions.MAX_INTENSITY.getValue(), (int) r.composition.getValue());
        combos.get(0).setSelectedIndex(2);
        // Index 2 of the first combo is expected to show child 1 of the skin switch, with fully
        // opaque material. Index 0 puts transparency back to 0.7.
        assertEquals(1, (int) vs.m_volSkinSwitch.whichChild.getValue());
        assertEquals(0, vr.m_material.transparency.getValueAt(0), 0);
        combos.get(0).setSelectedIndex(0);
        assertEquals(0.7f, vr.m_material.transparency.getValueAt(0), 1e-6);

        button(panel("Geometry Control"), "View Aligned Slice").doClick();
        assertTrue(r.viewAlignedSlices.getValue());
        // Clicking the toggle hides the whole volume-render switch. The second click shows it
        // again for the later tests.
        button(panel("Volume Rendering"), "Volume Rendering").doClick();
        assertEquals(SoSwitch.SO_SWITCH_NONE, (int) vs.whichChild.getValue());
        button(panel("Volume Rendering"), "Volume Rendering").doClick();

        button(panel("Material and Lighting"), "Lighting").doClick();
        assertTrue(r.lighting.getValue());
        // The sliders are expected to map 0–100 onto 0–1, so 80 gives shininess 0.8 and 40 gives
        // headlight intensity 0.4.
        all(vr.m_mtlEditor.getContentPane(), JSlider.class).get(0).setValue(80);
        assertEquals(0.8f, vr.m_material.shininess.getValueAt(0), 1e-6);
        all(vs.m_headlightEd.getContentPane(), JSlider.class).get(0).setValue(40);
        assertEquals(0.4f, vs.m_headlight.intensity.getValue(), 1e-6);
    }

    @Test
    public void slicePanelsSetTheSlicesAndTheVolumeGeometry()
    {
        SliceGroup g = vr.m_sliceGroup;
        all(panel("Ortho Slice"), JComboBox.class).get(0).setSelectedIndex(3);
        assertEquals(3, g.m_orthoTab.length);
        assertEquals(SoSwitch.SO_SWITCH_ALL, (int) g.m_volRenderOrthSliceSwitch.whichChild.getValue());
        int[] dim = vr.m_volData.data.getSize().getValue();
        for (int i = 0; i < 3; i++)
        {
            // Three slices split the Z axis into quarters, dim[2]*(i+1)/4. With 20 slices along Z
            // that gives 5, 10 and 15.
            assertEquals(dim[2] * (i + 1) / 4, (int) g.m_orthoTab[i].sliceNumber.getValue());
            SoOrthoSliceDragger d = (SoOrthoSliceDragger) g.m_switchForOrthoDragger.getChild(i);
            // Each dragger must drive its own slice: the tail of its path is the matching entry of
            // m_orthoTab.
            assertSame(g.m_orthoTab[i], d.orthoSlicePath.getValue().regular.getTail());
        }
        JPanel second = panel("Ortho Slice 2");
        all(second, JComboBox.class).get(0).setSelectedIndex(0);
        assertEquals(0, (int) g.m_orthoTab[1].axis.getValue());
        // Switching the second slice to axis 0 (X) is expected to recentre it on that axis, for
        // example 12/2 = 6.
        assertEquals(dim[0] / 2, (int) g.m_orthoTab[1].sliceNumber.getValue());
        button(second, "Visible").doClick();
        assertEquals(SoSwitch.SO_SWITCH_NONE, (int) ((SoSwitch) g.m_volRenderOrthSliceSwitch.getChild(1)).whichChild.getValue());

        button(panel("Oblique Slice"), "Visible").doClick();
        assertEquals(SoSwitch.SO_SWITCH_ALL, (int) g.m_volRenderObliSliceSwitch.whichChild.getValue());
        SbVec3f p = g.m_draggerObliSlice.translation.getValue();
        g.m_draggerObliSlice.translation.setValue(p.getX(), p.getY() + 5, p.getZ());
        // Moving the dragger by 5 along Y must move the plane with it. The plane keeps normal +Y
        // and passes through the new translation.
        assertEquals(new SbPlane(new SbVec3f(0, 1, 0), g.m_draggerObliSlice.translation.getValue()), g.m_obliSlice.plane.getValue());

        button(panel("Volume Geometry Node"), "Clip geometry").doClick();
        assertTrue(g.m_volGeom.clipGeometry.getValue());
    }

    @Test
    public void roiAndLdmPanelsSetTheirNodes()
    {
        VolRenderSwitch vs = vr.m_volRenderSwitch;
        JPanel roi = panel("Region of Interest");
        AbstractButton subVolManip = all(roi, AbstractButton.class).stream().filter(b -> "show Manip".equals(b.getText())).findFirst().get();
        subVolManip.doClick();
        // Show Manip puts the manipulator in place of the ROI node as child 0 of the ROI switch,
        // with its box hidden.
        assertSame(vs.m_ROIManip, vs.m_volROISwitch.getChild(0));
        assertFalse(vs.m_ROIManip.boxOn.getValue());
        vs.m_ROIManip.subVolume.setValue(1, 1, 1, 3, 3, 3);
        // The subvolume holds voxel indices inclusive at both ends. Its box spans whole voxels, so
        // (1,1,1)-(3,3,3) gives bounds (1,1,1)-(4,4,4).
        assertArrayEquals(new float[] { 1, 1, 1, 4, 4, 4 }, vs.m_roiManipSubVolBBoxSwitch.getBBoxBounds(), 0);
        subVolManip.doClick();
        assertSame(vs.m_volROI, vs.m_volROISwitch.getChild(0));
        // Hiding the manipulator swaps the ROI node back in. The ROI node must take over the
        // subvolume set through the manipulator.
        assertEquals(vs.m_ROIManip.subVolume.getValue(), vs.m_volROI.subVolume.getValue());
        all(roi, JComboBox.class).get(0).setSelectedIndex(4);
        assertEquals(SoROI.FlagsType.FENCE.getValue(), (int) vs.m_volROI.flags.getValue());
        button(roi, "Apply to geometry").doClick();
        // Apply to geometry toggles whether the ROI switch heads the slice group. Two clicks leave
        // it as it was.
        assertNotSame(vs.m_volROISwitch, vr.m_sliceGroup.getChild(0));
        button(roi, "Apply to geometry").doClick();
        assertSame(vs.m_volROISwitch, vr.m_sliceGroup.getChild(0));

        button(panel("Visual Feedback"), "Tile Outline").doClick();
        assertTrue(SoLDMGlobalResourceParameters.getVisualFeedbackParam(VisualFeedbackParams.DRAW_TILE_OUTLINE));
        all(panel("Options"), JComboBox.class).get(1).setSelectedIndex(2);
        // The load policy, texture memory and load rate are read from the volume data's LDM
        // resource parameters that the panels are expected to set.
        assertEquals(SoLDMResourceParameters.LoadPolicies.NEVER.getValue(), (int) vr.m_volData.ldmResourceParameters.getValue().loadPolicy.getValue());
        all(panel("Control Parameter for Volume Texturing"), JSlider.class).get(0).setValue(64);
        assertEquals(64, (int) vr.m_volData.ldmResourceParameters.getValue().maxTexMemory.getValue());
        all(panel("Control Parameter for Slices Texturing"), JSlider.class).get(1).setValue(32);
        assertEquals(32, (int) vr.m_volData.ldmResourceParameters.getValue().tex2LoadRate.getValue());
    }

    @Test
    public void decorationTogglesLegendsBoxAxesAndTheme()
    {
        JPanel d = panel("Decoration");
        button(d, "Histogram Legend").doClick();
        assertEquals(SoSwitch.SO_SWITCH_ALL, (int) vr.m_infoSep.m_volHistoSwitch.whichChild.getValue());
        button(d, "BBox").doClick();
        // One click turns the box off, so it starts shown. The legend and the axes start hidden.
        assertEquals(SoSwitch.SO_SWITCH_NONE, (int) vr.m_volBBoxSwitch.whichChild.getValue());
        button(d, "Axes").doClick();
        assertEquals(SoSwitch.SO_SWITCH_ALL, (int) vr.m_volAxesSwitch.whichChild.getValue());
        JComboBox<?> themes = all(d, JComboBox.class).get(1);
        themes.setSelectedIndex(2);
        assertTrue(MetalLookAndFeel.getCurrentTheme() instanceof WhiteGreenTheme);
        // The theme is set back to index 0 so later tests run with the starting theme.
        themes.setSelectedIndex(0);
    }

    static void key(int code, int modifiers)
    {
        // Events are dispatched straight to the viewer's component, which does not depend on
        // keyboard focus. Each key is sent as a press then a release, with time 0 and no key
        // character.
        Component view = vr.m_viewer.getRenderArea().getComponent();
        view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
        view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_RELEASED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    public void keysCycleTheRoiSlabsToggleEmbeddedGeometryWriteFilesAndViewAlongAxes() throws Exception
    {
        int[] d = vr.m_volData.data.getSize().getValue();
        // The B key is expected to cycle the ROI through Z slabs z voxels thick, skipping one slab
        // between presses. With 20 slices, z = 4: the first press gives Z 0..4 and the second
        // gives 8..12. X and Y run up to the full size rather than size-1.
        int z = d[2] / 5;
        key(KeyEvent.VK_B, 0);
        assertEquals(new SbBox3i32(new SbVec3i32(0, 0, 0), new SbVec3i32(d[0], d[1], z)), vr.m_volRenderSwitch.m_ROIManip.subVolume.getValue());
        key(KeyEvent.VK_B, 0);
        assertEquals(new SbBox3i32(new SbVec3i32(0, 0, 2 * z), new SbVec3i32(d[0], d[1], 3 * z)), vr.m_volRenderSwitch.m_ROIManip.subVolume.getValue());

        // An unset property parses as false, so E must set it to true if it was absent.
        boolean embedded = Boolean.parseBoolean(System.getProperty("IVVP_EMBEDDED_GEOM"));
        key(KeyEvent.VK_E, 0);
        assertEquals(!embedded, Boolean.parseBoolean(System.getProperty("IVVP_EMBEDDED_GEOM")));

        File iv = new File("test.iv"), jpg = new File("offscreen.jpg");
        key(KeyEvent.VK_W, 0);
        key(KeyEvent.VK_W, 0);
        key(KeyEvent.VK_P, 0);
        String text = Files.readString(iv.toPath());
        assertTrue(text.contains("DEF volumeData SoVolumeData"));
        // The document header must appear only once after two W presses, so the second write
        // replaces test.iv rather than appending to it.
        assertEquals(text.indexOf("#Inventor"), text.lastIndexOf("#Inventor"));
        assertTrue(jpg.length() > 0);
        // Both files are deleted so each run starts without them. Because && short-circuits, the
        // JPEG is not deleted if deleting test.iv fails.
        assertTrue(iv.delete() && jpg.delete());

        key(KeyEvent.VK_X, InputEvent.SHIFT_DOWN_MASK);
        // Rotating the default view direction (0,0,-1) by the camera orientation gives the
        // direction the camera looks. Shift+X must make that +X.
        SbVec3f view = vr.m_viewer.getRenderArea().getRootSceneGraph().getCameraInteractor().getCamera().orientation
            .getValue().multVec(new SbVec3f(0, 0, -1));
        assertEquals(1, view.getX(), 1e-5);
    }
}
