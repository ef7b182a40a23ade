/*
 * Builds the LDM options tab for one SoVolumeData. Check boxes flip process-wide switches through
 * static SoLDMGlobalResourceParameters calls and then touch the volume, while combo boxes write
 * per-volume fields of its ldmResourceParameters. Each combo listener sends the selected index or
 * label as it is, so the order of each item array decides the value sent. Whether a default
 * reaches the library while the panel is built depends on whether its listener is attached before
 * or after the first selection is set. reset() recomputes the minimum resolution threshold from
 * the volume's longest axis.
 */
package velmeto.advanced.volRend;

import com.openinventor.inventor.SbVec3i32;
import com.openinventor.ldm.SoLDMGlobalResourceParameters;
import com.openinventor.ldm.nodes.SoLDMResourceParameters;
import com.openinventor.velmeto.nodes.SoVolumeData;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class LDMOptionsPanel extends VolRendPanel
{
    /**
     * Each label is parsed with Integer.parseInt by TileSizeListener, so every entry must stay a
     * plain decimal number.
     */
    private final String[] m_tileSizeItems = 
        { "32", "64", "128", "256", "512", "1024" };

    /**
     * The order must match the switch in LoadingPolicyListener: indexes 0, 1 and 2 map to
     * NO_USER_INTERACTION, ALWAYS and NEVER.
     */
    private final String[] m_loadingPolicyItems = 
        { "No Interaction", "Always", "Never" };

    /**
     * Both threshold combos share this array, and the selected index itself is written as the
     * threshold, so "Max" sends 0, "1/2" sends 1, and so on up to "1/64", which sends 6.
     */
    private final String[] m_resThresholdItems = 
        { "Max", "1/2", "1/4", "1/8", "1/16", "1/32", "1/64" };
        
    private SoVolumeData m_volData;
    
    /**
     * Kept as a field, unlike the other combos, because reset() changes its selection later.
     */
    private JComboBox<String> m_minResThreshold;

    //Creates a new LDMOptionsPanel
    public LDMOptionsPanel(SoVolumeData volData)
    {
        super("OPTIONS");
        m_volData = volData;
        try 
        {
            // A failure while building the controls is only printed, which can leave the panel
            // partly populated.
            jbInit();
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }

    //Initialization of the panel
    private void jbInit() throws Exception
    {
        // Culling option
        JCheckBox cullingBox = new JCheckBox("View Culling");
        // The listener is attached before setSelected(true), so the selection fires it and view
        // culling is switched on globally while the panel is built.
        cullingBox.addItemListener(new CullingListener());
        cullingBox.setSelected(true);

        // ViewPoint Refinement option
        JCheckBox refinementBox = new JCheckBox("View Point Refinement");
        // Here the selection comes first, so no event fires and the global viewpoint refinement
        // setting is left as it was.
        refinementBox.setSelected(true);
        refinementBox.addItemListener(new ViewPointRefListener());

        // Slice Equal Resolution option
        JCheckBox sliceEqualResBox = new JCheckBox("Slice Equal Resolution");
        sliceEqualResBox.addItemListener(new SliceEqualResListener());

        // Move low Resolution option
        JCheckBox moveLowResBox = new JCheckBox("Move low Resolution");
        moveLowResBox.addItemListener(new MoveLowResListener());

        // Ignore Fully Transparent Tiles option
        JCheckBox transparentTilesBox = new JCheckBox("Ignore Fully Transparent Tiles");
        // This box uses the same order as refinement: it is selected without an event, so the
        // transparent-tile setting is not pushed at construction.
        transparentTilesBox.setSelected(true);
        transparentTilesBox.addItemListener(new FullyTranspListener());

        // Three rows of two cells hold the five boxes, which leaves the last cell empty.
        GridLayout layout = new GridLayout(3,2);
        layout.setVgap(10);
        JPanel panel1 = new JPanel(layout);
        panel1.add(cullingBox);
        panel1.add(refinementBox);
        panel1.add(sliceEqualResBox);
        panel1.add(moveLowResBox);
        panel1.add(transparentTilesBox);

        Dimension dim1 = new Dimension(150, 20);
        Dimension dim2 = new Dimension(117, 20);

        // Tile Size option
        JLabel tileSizeLabel = new JLabel("Tile Size");
        tileSizeLabel.setPreferredSize(dim1);
        JComboBox tmp = new JComboBox(m_tileSizeItems);
        tmp.setPreferredSize(dim2);
        // "64" is shown before the listener exists, so the tile dimension is not written at
        // startup; reset() also uses 64 as its base tile size.
        tmp.setSelectedIndex(1);
        tmp.addActionListener(new TileSizeListener());
            
        JPanel panel2 = new JPanel();
        panel2.add(tileSizeLabel);
        panel2.add(tmp);
        
        // Loading Policy option
        JLabel loadingPolicyLabel = new JLabel("Loading Policy");
        loadingPolicyLabel.setPreferredSize(dim1);
        tmp = new JComboBox(m_loadingPolicyItems);
        tmp.setPreferredSize(dim2);
        // The selection does not change, so "No Interaction" is shown, but the load policy is not
        // written until the user picks an item.
        tmp.addActionListener(new LoadingPolicyListener());

        JPanel panel3 = new JPanel();
        panel3.add(loadingPolicyLabel);
        panel3.add(tmp);

        // Min Resolution Threshold option
        JLabel minResLabel = new JLabel("Min Resolution Threshold");
        minResLabel.setPreferredSize(dim1);
        m_minResThreshold = new JComboBox(m_resThresholdItems);
        m_minResThreshold.setPreferredSize(dim2);
        // The listener goes on before setSelectedIndex(1), so building the panel already writes 1
        // ("1/2") to minResolutionThreshold.
        m_minResThreshold.addActionListener(new MinResThresholdListener());
        m_minResThreshold.setSelectedIndex(1);
        
        JPanel panel4 = new JPanel();
        panel4.add(minResLabel);            
        panel4.add(m_minResThreshold);

        // Max Resolution Threshold option
        JLabel maxResLabel = new JLabel("Max Resolution Threshold");
        maxResLabel.setPreferredSize(dim1);
        tmp = new JComboBox(m_resThresholdItems);
        tmp.setPreferredSize(dim2);
        // The max combo starts on "Max" and sends nothing until the user changes it.
        tmp.addActionListener(new MaxResThresholdListener());
            
        JPanel panel5 = new JPanel();
        panel5.add(maxResLabel);
        panel5.add(tmp);    


        SpringLayout layout2 = new SpringLayout();
        JPanel tmpPanel = new JPanel(layout2);
        tmpPanel.add(panel2);
        tmpPanel.add(panel3);
        tmpPanel.add(panel4);
        tmpPanel.add(panel5);
        // The spring constraints stack the four label/combo rows 20 pixels below the top and 15
        // pixels apart.
        layout2.putConstraint(SpringLayout.NORTH, panel2, 
            20, SpringLayout.NORTH, tmpPanel);
        layout2.putConstraint(SpringLayout.NORTH, panel3, 
            15, SpringLayout.SOUTH, panel2);
        layout2.putConstraint(SpringLayout.NORTH, panel4, 
            15, SpringLayout.SOUTH, panel3);
        layout2.putConstraint(SpringLayout.NORTH, panel5, 
            15, SpringLayout.SOUTH, panel4);


        setLayout(new BorderLayout());
        add(panel1, BorderLayout.NORTH);
        add(tmpPanel, BorderLayout.CENTER);
    }

    //Resets the panel
    public void reset()
    {
        // The min threshold index is chosen from the longest axis: the loop leaves selected the
        // last i for which 64·2^i is still below that length. For a 300 x 200 x 100 volume, 64,
        // 128 and 256 are all below 300, so index 2 ("1/4") stays selected.
        SbVec3i32 size = m_volData.data.getSize();
        int maxTileDim = 1 << (6 /* = log 2 (TileSize) */);

        int totalSize = size.getX();
        if (size.getY() > totalSize) totalSize = size.getY();
        if (size.getZ() > totalSize) totalSize = size.getZ();

        // Each setSelectedIndex fires MinResThresholdListener, so the field ends at the final
        // index; if the longest axis is 64 or less, the loop never runs and the previous selection
        // remains.
        for (int i = 0; maxTileDim * (1 << i) < totalSize; ++i)
            m_minResThreshold.setSelectedIndex(i);
    }

    class MaxResThresholdListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            int i = ((JComboBox) e.getSource()).getSelectedIndex();
            // The index is stored as it is; m_resThresholdItems shows which label maps to which
            // number.
            m_volData.ldmResourceParameters.getValue().
                maxResolutionThreshold.setValue(i);
        }
    }

    class MinResThresholdListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            int i = ((JComboBox) e.getSource()).getSelectedIndex();
            m_volData.ldmResourceParameters.getValue().
                minResolutionThreshold.setValue(i);
        }
    }

    class LoadingPolicyListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            int i = ((JComboBox) e.getSource()).getSelectedIndex();
            SoLDMResourceParameters p =
                m_volData.ldmResourceParameters.getValue();
            // Any other index leaves loadPolicy unchanged.
            switch (i)
            {
                case 0:
                    p.loadPolicy.setValue(SoLDMResourceParameters.LoadPolicies.NO_USER_INTERACTION);
                    break;
                case 1:
                    p.loadPolicy.setValue(SoLDMResourceParameters.LoadPolicies.ALWAYS);
                    break;
                case 2:
                    p.loadPolicy.setValue(SoLDMResourceParameters.LoadPolicies.NEVER);
                    break;
            }
        }
    }

    class TileSizeListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            String file = m_volData.fileName.getValue();

            // Data read from a .ldm file keeps its tile size: only a warning is printed and
            // tileDimension is not written.
            if (file.endsWith(".ldm"))
            {
                System.err.println("Inventor warning in " +
                    "SoVolumeData.setTileSize():\n" + 
                    "The data is stored in a LDM file, cannot change size!");
            }
            else
            {
                String sizeStr = (String)((JComboBox)e.getSource()).getSelectedItem();
                int size = Integer.parseInt(sizeStr);
                // The label becomes a cubic tile size; for example, "128" sets tileDimension to
                // (128, 128, 128).
                m_volData.ldmResourceParameters.getValue().tileDimension.
                    setValue(size, size, size);
            }
        }
    }

    class FullyTranspListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent evt)
        {
            // A static call, so the switch applies to LDM rendering as a whole and not to
            // m_volData alone; touch() then marks the volume node as changed so the new setting is
            // picked up.
            SoLDMGlobalResourceParameters.setIgnoreFullyTransparentTiles(
                evt.getStateChange() == ItemEvent.SELECTED);
            m_volData.touch();
        }
    }

    class MoveLowResListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent evt)
        {
            SoLDMGlobalResourceParameters.setMoveLowResolution(
                evt.getStateChange() == ItemEvent.SELECTED);
            m_volData.touch();
        }
    }

    class SliceEqualResListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent evt)
        {
            SoLDMGlobalResourceParameters.setSliceEqualResolution(
                evt.getStateChange() == ItemEvent.SELECTED);
            m_volData.touch();
        }
    }

    class ViewPointRefListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent evt)
        {
            SoLDMGlobalResourceParameters.setViewpointRefinement(
                evt.getStateChange() == ItemEvent.SELECTED);
            m_volData.touch();
        }
    }

    class CullingListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent evt)
        {
            // The same pattern as the other check box listeners: the global setting follows the
            // box state, then touch() is called on the volume.
            SoLDMGlobalResourceParameters.setViewCulling(
                evt.getStateChange() == ItemEvent.SELECTED);
            m_volData.touch();
        }
    }
}
