/*
 * Assembles the volume rendering subgraph in a fixed child order: the light, a switch holding the
 * ROI node and two ROI wire boxes, a switch holding the rendering-quality node, and a switch
 * choosing between the volume renderer and the skin. The ROI box and sub-volume, on both the node
 * and the manip, start as the full voxel range of the data. The light editor is an inner window
 * that writes straight into the light's fields. It is built together with the switch, but this
 * class never makes it visible.
 */
package velmeto.advanced.volRend;

import com.openinventor.inventor.SbBox3i32;
import com.openinventor.inventor.SbColor;
import com.openinventor.inventor.SbVec3i32;
import com.openinventor.inventor.nodes.SoDirectionalLight;
import com.openinventor.inventor.nodes.SoSwitch;
import com.openinventor.ldm.manips.SoROIManip;
import com.openinventor.ldm.nodes.SoROI;
import com.openinventor.velmeto.nodes.SoVolumeData;
import com.openinventor.velmeto.nodes.SoVolumeRender;
import com.openinventor.velmeto.nodes.SoVolumeRenderingQuality;
import com.openinventor.velmeto.nodes.SoVolumeSkin;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * The volume rendering: a directional light with its editor, the ROI (its manip and the wire boxes
 * of its box and sub-volume), the optional rendering quality, and the renderer or the skin.
 */
public class VolRenderSwitch extends SoSwitch
{
    /**
     * Must stay declared before m_headlightEd, whose constructor reads this light's fields while
     * the fields are being initialised.
     */
    SoDirectionalLight m_headlight = new SoDirectionalLight();
    HeadlightEditor m_headlightEd = new HeadlightEditor();
    SoROI m_volROI = new SoROI();
    SoROIManip m_ROIManip = new SoROIManip();
    SbBox3i32 m_boxInitSize = new SbBox3i32();
    SbBox3i32 m_subVolInitSize = new SbBox3i32();
    ROIBBoxSwitch m_roiManipBoxBBoxSwitch, m_roiManipSubVolBBoxSwitch;
    SoSwitch m_volROISwitch = new SoSwitch();
    SoVolumeRenderingQuality m_volRendQuality = new SoVolumeRenderingQuality();
    SoSwitch m_volRendQualitySwitch = new SoSwitch();
    SoVolumeRender m_volRend = new SoVolumeRender();
    SoVolumeSkin m_volSkin = new SoVolumeSkin();
    SoSwitch m_volSkinSwitch = new SoSwitch();
    boolean m_isFrontBufRendering;

    public VolRenderSwitch(SoVolumeData volData)
    {
        // The ROI starts as the whole volume.
        SbVec3i32 dim = volData.data.getSize();
        // Voxel bounds are inclusive, so a 256 x 256 x 100 volume runs from (0,0,0) to
        // (255,255,99).
        SbVec3i32 max = new SbVec3i32(dim.getX() - 1, dim.getY() - 1, dim.getZ() - 1);
        m_boxInitSize.setBounds(new SbVec3i32(0, 0, 0), max);
        m_subVolInitSize.setBounds(new SbVec3i32(0, 0, 0), max);
        m_volROI.box.setValue(m_boxInitSize);
        m_volROI.subVolume.setValue(m_subVolInitSize);
        // The manip gets the same bounds as the ROI node, so both start on the whole volume.
        m_ROIManip.box.setValue(m_boxInitSize);
        m_ROIManip.subVolume.setValue(m_subVolInitSize);
        // A green outline is built for the box and a red one for the sub-volume, and both are
        // given the manip.
        m_roiManipBoxBBoxSwitch = new ROIBBoxSwitch(volData, m_ROIManip, true, new SbColor(0, 1, 0));
        m_roiManipSubVolBBoxSwitch = new ROIBBoxSwitch(volData, m_ROIManip, false, new SbColor(1, 0, 0));
        m_volROISwitch.addChild(m_volROI);
        m_volROISwitch.addChild(m_roiManipBoxBBoxSwitch);
        m_volROISwitch.addChild(m_roiManipSubVolBBoxSwitch);
        // All three children stay active, so the ROI applies and both outlines are drawn.
        m_volROISwitch.whichChild.setValue(SoSwitch.SO_SWITCH_ALL);

        // No whichChild is set on the quality switch, so it keeps SoSwitch's default of no child
        // and the quality node stays off until the switch is changed.
        m_volRendQualitySwitch.addChild(m_volRendQuality);
        // The slice count is the X dimension minus one, for example 255 for a 256-wide volume.
        m_volRend.numSlices.setValue(dim.getX() - 1);
        m_volSkinSwitch.addChild(m_volRend);
        m_volSkinSwitch.addChild(m_volSkin);
        // Child 0 is the renderer; choosing 1 would draw the skin instead.
        m_volSkinSwitch.whichChild.setValue(0);

        // The light and the ROI come before the renderer, so they are in the traversal state when
        // it draws.
        addChild(m_headlight);
        addChild(m_volROISwitch);
        addChild(m_volRendQualitySwitch);
        addChild(m_volSkinSwitch);
        whichChild.setValue(SoSwitch.SO_SWITCH_ALL);
    }

    /** Window that edits the light: on, intensity and direction. */
    class HeadlightEditor extends JFrame
    {
        /**
         * Kept in an array so every slider's listener can read all three components.
         */
        private JSlider[] m_direction = new JSlider[3];

        HeadlightEditor()
        {
            super("Directional Light Editor");
            JPanel p = new JPanel(new GridLayout(0, 2, 10, 5));
            p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            JCheckBox on = new JCheckBox("On", m_headlight.on.getValue());
            on.addItemListener(e -> m_headlight.on.setValue(on.isSelected()));
            JSlider intensity = new JSlider(0, 100, Math.round(m_headlight.intensity.getValue() * 100));
            // Intensity is shown as 0..100 and divided by 100, so slider position 75 sets 0.75.
            intensity.addChangeListener(e -> m_headlight.intensity.setValue(intensity.getValue() / 100f));
            p.add(on);
            p.add(new JLabel());
            p.add(new JLabel("Intensity"));
            p.add(intensity);
            float[] direction = m_headlight.direction.getValue().getValue();
            for (int i = 0; i < 3; i++)
            {
                // Components in -1..1 map to rounded slider positions -100..100.
                m_direction[i] = new JSlider(-100, 100, Math.round(direction[i] * 100));
                // Each slider change writes all three components together, so the direction always
                // equals the current three slider values.
                m_direction[i].addChangeListener(e -> m_headlight.direction.setValue(m_direction[0].getValue() / 100f,
                    m_direction[1].getValue() / 100f, m_direction[2].getValue() / 100f));
                p.add(new JLabel("Direction " + "XYZ".charAt(i)));
                p.add(m_direction[i]);
            }
            getContentPane().add(p);
            pack();
            // Closing only hides the window, so it can be shown again with its state kept.
            setDefaultCloseOperation(HIDE_ON_CLOSE);
            setLocationByPlatform(true);
        }
    }
}
