/*
 * Connects the colormap chooser and the four range sliders of the base panel to VolRend's static
 * colour and opacity ranges and its transfer function. Each slider change first checks that the
 * minimum does not pass the maximum, then stores the value and calls updateMap(), which pushes
 * every range into the transfer function and rebuilds the histogram legend. reset() copies the
 * stored ranges back into the sliders; the constructor calls it last, so the sliders start
 * matching the static state.
 */
package velmeto.advanced.volRend;

import com.openinventor.inventor.viewercomponents.awt.tools.SliderPanel;

/**
 * Colormap panel for the volume transfer function; the sliders write VolRend's volume ranges.
 */
public class VolumeColormapPanel extends ColormapPanel
{
    private VolRend m_volRend;

    public VolumeColormapPanel(VolRend volRend)
    {
        super("VOLUME COLORMAP", 0);
        m_volRend = volRend;

        // The last combo entry is the user-file choice; only for that entry is the chosen file's
        // absolute path stored, and this happens before doCmapChange is called.
        m_colormapChooser.addComboBoxListener(state -> {
            if (state == m_comboBoxItems.length - 1)
                m_volRend.m_userColorMapName = m_colormapChooser.getUserFile().getAbsolutePath();
            m_volRend.doCmapChange(state, m_volRend.m_transferFunction);
        });
        m_colormapMin.addSliderPanelListener(new SliderPanel.Listener() {
            public void stateChanged(float value)
            {
                // A minimum above the current maximum is refused: a message is printed and neither
                // the stored range nor the transfer function changes. A value equal to the maximum
                // is accepted.
                if (value > VolRend.m_maxColorMap)
                {
                    System.err.println("Colormap Max < Colormap Min : impossible");
                    return;
                }
                // The float slider value is cut to an int, so 12.7 becomes 12.
                VolRend.m_minColorMap = (int) value;
                updateMap();
            }
        });
        m_colormapMax.addSliderPanelListener(new SliderPanel.Listener() {
            public void stateChanged(float value)
            {
                // Mirror check for the maximum: a value equal to the minimum passes, and one below
                // it is refused.
                if (value < VolRend.m_minColorMap)
                {
                    System.err.println("Colormap Max < Colormap Min : impossible");
                    return;
                }
                VolRend.m_maxColorMap = (int) value;
                updateMap();
            }
        });
        m_opaqueMin.addSliderPanelListener(new SliderPanel.Listener() {
            public void stateChanged(float value)
            {
                // The same rule applies to the opacity range: a minimum above the stored opaque
                // maximum is refused.
                if (value > VolRend.m_maxOpaqueMap)
                {
                    System.err.println("Opaque Max < Opaque Min : impossible");
                    return;
                }
                VolRend.m_minOpaqueMap = (int) value;
                updateMap();
            }
        });
        m_opaqueMax.addSliderPanelListener(new SliderPanel.Listener() {
            public void stateChanged(float value)
            {
                // An opaque maximum below the stored opaque minimum is refused.
                if (value < VolRend.m_minOpaqueMap)
                {
                    System.err.println("Opaque Max < Opaque Min : impossible");
                    return;
                }
                VolRend.m_maxOpaqueMap = (int) value;
                updateMap();
            }
        });
        m_invert.addItemListener(e -> {
            // Stores the flag and reapplies the whole map, so the opaque region is worked out
            // again with the new inversion.
            VolRend.m_invertTransparency = m_invert.isSelected();
            updateMap();
        });
        reset();
    }

    /** Shows the ranges VolRend holds; a data change sets them back to 1..255. */
    public void reset()
    {
        m_colormapMax.setSliderValue(VolRend.m_maxColorMap);
        m_colormapMin.setSliderValue(VolRend.m_minColorMap);
        m_opaqueMax.setSliderValue(VolRend.m_maxOpaqueMap);
        m_opaqueMin.setSliderValue(VolRend.m_minOpaqueMap);
    }

    private void updateMap()
    {
        // The colour range goes straight into the transfer function's minimum and maximum, while
        // the opaque range and the inversion go through updateOpaqueRegion.
        m_volRend.m_transferFunction.minValue.setValue(VolRend.m_minColorMap);
        m_volRend.m_transferFunction.maxValue.setValue(VolRend.m_maxColorMap);
        m_volRend.updateOpaqueRegion(m_volRend.m_transferFunction, VolRend.m_minOpaqueMap,
                                     VolRend.m_maxOpaqueMap, VolRend.m_invertTransparency);
        // The legend is rebuilt after the transfer function changes, so it shows the new ranges.
        m_volRend.m_infoSep.createHistoLegend(0);
    }
}
