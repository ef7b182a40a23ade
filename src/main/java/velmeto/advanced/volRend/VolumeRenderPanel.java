/*
 * Shows one check box, ticked at start, that shows or hides VolRend's whole volume rendering
 * switch by setting its whichChild to all children or none.
 */
package velmeto.advanced.volRend;

import com.openinventor.inventor.nodes.SoSwitch;

import javax.swing.JCheckBox;

/** Shows or hides the volume rendering. */
public class VolumeRenderPanel extends VolRendPanel
{
    public VolumeRenderPanel(VolRend volRend)
    {
        super("VOLUME RENDERING");
        JCheckBox show = new JCheckBox("Volume Rendering", true);
        show.addItemListener(e -> volRend.m_volRenderSwitch.whichChild.setValue(show.isSelected() ? SoSwitch.SO_SWITCH_ALL : SoSwitch.SO_SWITCH_NONE));
        add(show);
    }
}
