/*
 * Binds the panel to ortho slice number - 1 of VolRend's slice group. The slice is looked up again
 * on each use, so the panel follows slices replaced by createOrthoSlices. Visible toggles that
 * slice's own switch, the axis box changes its axis and recentres it, and the slider writes its
 * slice number. When no slice exists at the index, the listeners do nothing, but resetPanel needs
 * the slice to exist.
 */
package velmeto.advanced.volRend;

import com.openinventor.inventor.nodes.SoSwitch;
import com.openinventor.inventor.viewercomponents.awt.tools.SliderPanel;
import com.openinventor.velmeto.nodes.SoOrthoSlice;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Visibility, axis and position of one ortho slice of the slice group. */
public class OrthoSlicePanel extends VolRendPanel
{
    private int m_index;
    private VolRend m_volRend;
    private JCheckBox m_visible = new JCheckBox("Visible", true);
    private JComboBox<String> m_axis = new JComboBox<>(new String[] { "X", "Y", "Z" });
    private SliderPanel m_sliceNumber;

    public OrthoSlicePanel(int number, VolRend volRend)
    {
        super("ORTHO SLICE " + number);
        // Titles count from 1, while the slice array is 0-based.
        m_index = number - 1;
        m_volRend = volRend;

        m_visible.addItemListener(e -> {
            if (slice() != null)
                ((SoSwitch) m_volRend.m_sliceGroup.m_volRenderOrthSliceSwitch.getChild(m_index)).
                    whichChild.setValue(m_visible.isSelected() ? 0 : SoSwitch.SO_SWITCH_NONE);
        });
        // The combo index equals the axis value in X, Y, Z order. Z is chosen before the listener
        // is added, so no event reaches it.
        m_axis.setSelectedIndex(SoOrthoSlice.AxisType.Z.getValue());
        m_axis.addActionListener(e -> {
            SoOrthoSlice s = slice();
            int axis = m_axis.getSelectedIndex();
            // resetPanel's own setSelectedIndex fires this listener again, but by then the axis
            // already matches and nothing repeats. For example, choosing Y on a 256 x 128 x 64
            // volume sets axis 1 and recentres the slice at 128 / 2 = 64.
            if (s != null && s.axis.getValue() != axis)
            {
                s.axis.setValue(axis);
                resetPanel(m_volRend.m_volData.data.getSize().getValue()[axis] / 2);
            }
        });
        // The slider range stays 0 until resetPanel sets a maximum from the volume size.
        m_sliceNumber = slider("Slice Number", 0, 0, 0, v -> {
            if (slice() != null)
                slice().sliceNumber.setValue(v);
        });

        JPanel axisRow = new JPanel(new FlowLayout(FlowLayout.LEFT));
        axisRow.add(new JLabel("Axis"));
        axisRow.add(m_axis);
        JPanel rows = new JPanel(new GridLayout(3, 1, 0, 10));
        rows.add(m_visible);
        rows.add(axisRow);
        rows.add(m_sliceNumber);
        setLayout(new BorderLayout());
        add(rows, BorderLayout.NORTH);
    }

    private SoOrthoSlice slice()
    {
        SoOrthoSlice[] slices = m_volRend.m_sliceGroup.m_orthoTab;
        // When there are fewer slices than this panel's number, the lookup yields null.
        return m_index < slices.length ? slices[m_index] : null;
    }

    public void setSliceVisible(boolean visible)
    {
        // Setting the box fires the item listener only when its state actually changes, and that
        // listener updates the switch.
        m_visible.setSelected(visible);
    }

    /** Shows the slice's axis and the given slice number within the volume's size on that axis. */
    public void resetPanel(int sliceNumber)
    {
        int axis = slice().axis.getValue();
        m_axis.setSelectedIndex(axis);
        // The maximum is the size on the slice's axis minus 1, so a Z size of 100 gives 0 to 99.
        // It is set before the value so the new number is not clamped to the old maximum.
        m_sliceNumber.setSliderMax(m_volRend.m_volData.data.getSize().getValue()[axis] - 1);
        m_sliceNumber.setSliderValue(sliceNumber);
    }
}
