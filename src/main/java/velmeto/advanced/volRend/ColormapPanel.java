/*
 * Builds the colormap controls and stacks them in one column at the top of the panel. The column
 * holds a chooser that combines the map list with a Browse button for a user file, four sliders
 * over VolRend.MIN_COLORMAP to VolRend.MAX_COLORMAP, and the inversion checkbox. The controls are
 * kept in protected fields, and the panel itself attaches no listener to the sliders or the
 * checkbox. The chooser remembers the browsed file, so a listener told the last index can read
 * that file through getUserFile.
 */
package velmeto.advanced.volRend;

import com.openinventor.inventor.viewercomponents.awt.tools.SliderPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Colormap controls: the map chooser, colour and opaque range sliders and the transparency
 * inversion. Subclasses add the listeners that apply them to a transfer function.
 */
public class ColormapPanel extends VolRendPanel
{
    // Order of VolRend.doCmapChange: the predefined maps, then the user file.
    protected String[] m_comboBoxItems = { "Seismic", "Standard", "Glow", "Blue-Red", "Physics",
                                           "Temperature", "Grey", "Blue-White-Red", "User File" };
    protected ColormapChooser m_colormapChooser;
    /**
     * Both min sliders start at MIN_COLORMAP and both max sliders at MAX_COLORMAP, so the colour
     * range and the opaque range each begin as the full range.
     */
    protected SliderPanel m_colormapMin, m_colormapMax, m_opaqueMin, m_opaqueMax;
    protected JCheckBox m_invert = new JCheckBox("Invert Transparency");

    public ColormapPanel(String title, int colormap)
    {
        super(title);
        m_colormapChooser = new ColormapChooser(colormap);
        m_colormapMin = slider("Colormap Min", VolRend.MIN_COLORMAP);
        m_colormapMax = slider("Colormap Max", VolRend.MAX_COLORMAP);
        m_opaqueMin = slider("Opaque Min", VolRend.MIN_COLORMAP);
        m_opaqueMax = slider("Opaque Max", VolRend.MAX_COLORMAP);

        JPanel controls = new JPanel(new GridLayout(0, 1, 0, 8));
        controls.add(m_colormapChooser);
        controls.add(m_colormapMin);
        controls.add(m_colormapMax);
        controls.add(m_opaqueMin);
        controls.add(m_opaqueMax);
        controls.add(m_invert);
        setLayout(new BorderLayout());
        add(controls, BorderLayout.NORTH);
    }

    /**
     * Every slider spans the same full range and only its starting value differs. The fixed info
     * text size keeps the four sliders lined up.
     */
    private SliderPanel slider(String text, int value)
    {
        SliderPanel s = new SliderPanel(VolRend.MIN_COLORMAP, VolRend.MAX_COLORMAP, value);
        s.addInfoText(text);
        s.setInfoTextSize(new Dimension(100, 31));
        return s;
    }

    /** Chooses a map; the last entry is the user file, BlueWhiteRed.txt until Browse picks another. */
    class ColormapChooser extends JPanel
    {
        private JComboBox<String> m_box = new JComboBox<>(m_comboBoxItems);
        /**
         * Starts as the default file under VolRend.m_filePrefix even when Browse is never used,
         * and the file dialog opens at this location.
         */
        private File m_userFile = new File(VolRend.m_filePrefix + "BlueWhiteRed.txt");

        ColormapChooser(int colormap)
        {
            super(new FlowLayout(FlowLayout.LEFT));
            // The selection is made before any listener can be added, so the initial map notifies
            // nobody. An index outside 0 to 8 makes JComboBox throw IllegalArgumentException.
            m_box.setSelectedIndex(colormap);
            JButton browse = new JButton("Browse...");
            browse.addActionListener(e -> {
                JFileChooser chooser = new JFileChooser(m_userFile);
                if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
                {
                    // The file is stored before the index is set, so listeners fired by that
                    // selection already read the new file through getUserFile.
                    m_userFile = chooser.getSelectedFile();
                    // Selecting the user entry, even again, tells the listeners.
                    m_box.setSelectedIndex(m_comboBoxItems.length - 1);
                }
            });
            add(new JLabel("Colormap"));
            add(m_box);
            add(browse);
        }

        public void addComboBoxListener(ChooserComboBoxListener l)
        {
            // Each call adds one more listener. JComboBox fires an action event on every
            // selection, even a repeated one, and the index it passes matches m_comboBoxItems,
            // with 8 meaning the user file.
            m_box.addActionListener(e -> l.itemSelectedChanged(m_box.getSelectedIndex()));
        }

        public File getUserFile()
        {
            return m_userFile;
        }
    }
}
