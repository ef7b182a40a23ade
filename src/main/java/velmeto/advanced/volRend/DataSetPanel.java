/*
 * Offers VolRend's file names in a combo box. Choosing a name loads the file under
 * VolRend.m_filePrefix through doDataChange, calls reset on each panel given to the constructor,
 * and refreshes the label that shows the volume's dimensions. When the file is missing, it is
 * reported on standard error and nothing else happens.
 */
package velmeto.advanced.volRend;

import com.openinventor.inventor.SbVec3i32;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Chooses the data set among VolRend's files and resets the panels that depend on it. */
public class DataSetPanel extends VolRendPanel
{
    private VolRend m_volRend;
    private VolRendPanel[] m_panels;
    private JLabel m_info = new JLabel();

    public DataSetPanel(VolRend volRend, VolRendPanel[] panels)
    {
        super("DATASET");
        m_volRend = volRend;
        m_panels = panels;

        JComboBox<String> files = new JComboBox<>(m_volRend.m_fileNames);
        files.addActionListener(e -> setDataSet((String) files.getSelectedItem()));
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        row.add(new JLabel("Data Set"));
        row.add(files);

        JPanel rows = new JPanel(new GridLayout(2, 1));
        rows.add(row);
        rows.add(m_info);
        add(rows);
        // Shows the volume that is loaded before any choice is made, for example "  Dimensions:
        // 256 x 256 x 100".
        showInfo();
    }

    /**
     * doDataChange runs before the resets and the label update, so both of them see the new volume
     * and not the old one.
     */
    void setDataSet(String name)
    {
        File file = new File(VolRend.m_filePrefix + name);
        if (!file.exists())
        {
            System.err.println("Cannot find the data set " + file);
            return;
        }
        m_volRend.doDataChange(file);
        for (VolRendPanel p : m_panels)
            p.reset();
        showInfo();
    }

    private void showInfo()
    {
        SbVec3i32 dim = m_volRend.m_volData.data.getSize();
        m_info.setText("  Dimensions: " + dim.getX() + " x " + dim.getY() + " x " + dim.getZ());
    }
}
