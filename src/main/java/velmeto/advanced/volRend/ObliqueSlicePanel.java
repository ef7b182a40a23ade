package velmeto.advanced.volRend;

import java.awt.GridLayout;

import javax.swing.JCheckBox;

/** Shows the oblique slice and its dragger; a data change puts the slice back in the middle. */
public class ObliqueSlicePanel extends VolRendPanel
{
    private SliceGroup m_sliceGroup;

    public ObliqueSlicePanel(SliceGroup sliceGroup)
    {
        super("OBLIQUE SLICE");
        m_sliceGroup = sliceGroup;
        JCheckBox visible = new JCheckBox("Visible", false);
        visible.addItemListener(e -> m_sliceGroup.m_volRenderObliSliceSwitch.whichChild.setValue(visible.isSelected() ? -3 : -1));
        JCheckBox dragger = new JCheckBox("Dragger", true);
        dragger.addItemListener(e -> m_sliceGroup.m_obliDraggerSwitch.whichChild.setValue(dragger.isSelected() ? 0 : -1));
        setLayout(new GridLayout(4, 1));
        add(visible);
        add(dragger);
    }

    public void reset()
    {
        m_sliceGroup.resetGeometry();
    }
}
