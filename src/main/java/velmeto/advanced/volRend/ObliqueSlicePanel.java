/*
 * Two checkboxes drive switches owned by the slice group. Visible shows or hides the whole oblique
 * branch (the dragger switch and the slice), and Dragger shows the dragger only inside that
 * branch. reset hands over to resetGeometry.
 */
package velmeto.advanced.volRend;

import com.openinventor.inventor.nodes.SoSwitch;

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
        visible.addItemListener(e -> m_sliceGroup.m_volRenderObliSliceSwitch.whichChild.setValue(visible.isSelected() ? SoSwitch.SO_SWITCH_ALL : SoSwitch.SO_SWITCH_NONE));
        JCheckBox dragger = new JCheckBox("Dragger", true);
        // whichChild 0 is the jack dragger, the switch's only child. The box starts checked to
        // match SliceGroup, which also sets 0.
        dragger.addItemListener(e -> m_sliceGroup.m_obliDraggerSwitch.whichChild.setValue(dragger.isSelected() ? 0 : SoSwitch.SO_SWITCH_NONE));
        setLayout(new GridLayout(4, 1));
        add(visible);
        add(dragger);
    }

    public void reset()
    {
        m_sliceGroup.resetGeometry();
    }
}
