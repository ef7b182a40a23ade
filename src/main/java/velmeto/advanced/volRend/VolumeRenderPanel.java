package velmeto.advanced.volRend;

import javax.swing.JCheckBox;

/** Shows or hides the volume rendering. */
public class VolumeRenderPanel extends VolRendPanel
{
    public VolumeRenderPanel(VolRend volRend)
    {
        super("VOLUME RENDERING");
        JCheckBox show = new JCheckBox("Volume Rendering", true);
        show.addItemListener(e -> volRend.m_volRenderSwitch.whichChild.setValue(show.isSelected() ? -3 : -1));
        add(show);
    }
}
