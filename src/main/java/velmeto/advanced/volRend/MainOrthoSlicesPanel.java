/*
 * Lets the user choose from zero to ten ortho slices and keeps three things in step: the slices
 * built in the scene through m_volRend.m_sliceGroup, one child tree node per slice under the given
 * parent node, and m_orthoSlicePanelTab, which holds the matching OrthoSlicePanel at the same
 * position. Changing the combo rebuilds the slices, trims or extends the tree children and the
 * panel list to the new count, then resets each panel from its slice's sliceNumber. reset()
 * repeats the rebuild and the panel reset for the current count without touching the tree.
 */
package velmeto.advanced.volRend;

import com.openinventor.inventor.nodes.SoSwitch;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SpringLayout;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/** Panel to manage ortho-slices */
public class MainOrthoSlicesPanel extends VolRendPanel
{
    private VolRend m_volRend;
    private JTree m_tree;
    private JComboBox<Integer> m_nbSlices;
    private Vector<OrthoSlicePanel> m_orthoSlicePanelTab;
    /**
     * The children of this parent node must match m_orthoSlicePanelTab in both count and order.
     */
    private DefaultMutableTreeNode m_orthoSlicesNode;
    
    //Constructs the MainOrthoSlicesPanel
    public MainOrthoSlicesPanel(VolRend volRend, JTree tree, DefaultMutableTreeNode paramNode)
    {
        super("ORTHO SLICE");

        m_volRend = volRend;
        m_tree = tree;
        m_orthoSlicesNode = paramNode;
        
        // One hidden panel and one tree node are created up front to match the combo's first
        // selection of one slice.
        OrthoSlicePanel panel = new OrthoSlicePanel(1, m_volRend);
        panel.setSliceVisible(false);
            
        m_orthoSlicePanelTab = new Vector<>(1);
        m_orthoSlicePanelTab.add(panel);
        
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(
            new ParamNode("Ortho Slice 1", panel));
        // The node is added directly, not through the tree model, so no model event is sent.
        paramNode.add(node);

        try 
        {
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
        JLabel label = new JLabel("Number of slices to create");
        label.setPreferredSize(new Dimension(180, 31));
            
        m_nbSlices = new JComboBox<>();
        m_nbSlices.setPreferredSize(new Dimension(45, 30));
        
        // The items run from 0 to 10, so the selected index equals the slice count used everywhere
        // below.
        for (int i = 0; i <= 10; ++i)
            m_nbSlices.addItem(new Integer(i));

        // The index is selected before the listener is attached, so no slices are built at
        // construction.
        m_nbSlices.setSelectedIndex(1);
        m_nbSlices.addActionListener(new NbSlicesListener());

        SpringLayout layout = new SpringLayout();
        setLayout(layout);
        add(label);
        add(m_nbSlices);
        layout.putConstraint(SpringLayout.WEST, label, 5, SpringLayout.WEST, this);
        layout.putConstraint(SpringLayout.NORTH, label, 30, SpringLayout.NORTH, this);
        layout.putConstraint(SpringLayout.WEST, m_nbSlices, 5, SpringLayout.EAST, label);
        layout.putConstraint(SpringLayout.NORTH, m_nbSlices, 30, SpringLayout.NORTH, this);
    }

    // reset all ortho-slices 
    public void reset()
    {
        int nbSlices = m_nbSlices.getSelectedIndex();
  
        // With a count of 0, nothing is created and the panel loop below does not run.
        if (nbSlices != 0)
        {
            m_volRend.m_sliceGroup.createOrthoSlices(nbSlices,
                SoSwitch.SO_SWITCH_ALL, m_volRend.m_root);
        }

        // modify the slice position of all panel as the sliceNumber of
        // reset slices.
        for (int i = 0; i < nbSlices; ++i)
        {
            (m_orthoSlicePanelTab.
                elementAt(i)).resetPanel
            (m_volRend.m_sliceGroup.m_orthoTab[i].sliceNumber.getValue());
        }
    }

    class NbSlicesListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // if the number of slices is 0, hide all slices
            int nbSlices = ((JComboBox) e.getSource()).getSelectedIndex();
            
            // A count of 0 only hides the switch; the loops below still strip every tree child and
            // panel.
            if (nbSlices == 0)
            {
                m_volRend.m_sliceGroup.m_volRenderOrthSliceSwitch.
                    whichChild.setValue(SoSwitch.SO_SWITCH_NONE);
            }
            else
            {
                // else, create a series of "nbSlice" slices along
                // this direction.
                m_volRend.m_sliceGroup.createOrthoSlices(nbSlices, SoSwitch.SO_SWITCH_ALL,
                    m_volRend.m_root);

                m_volRend.m_sliceGroup.m_volRenderOrthSliceSwitch.
                    whichChild.setValue(SoSwitch.SO_SWITCH_ALL);
            }

            // add orthoslice params for each new slice above 0
            DefaultTreeModel treeModel = (DefaultTreeModel) m_tree.getModel();
            // The child count is read before anything is removed or added, so both loops below
            // compare against the old size.
            int nbChildren = treeModel.getChildCount(m_orthoSlicesNode);

            // Surplus entries are trimmed from both lists: the tree loses its last child on each
            // pass, while the vector loses the element at index nbSlices, so both keep their first
            // nbSlices entries. Going from 5 down to 2 removes tree children 5, 4 and 3 and vector
            // elements 3, 4 and 5.
            for (int i = nbSlices; i < nbChildren; ++i)
            {
                treeModel.removeNodeFromParent((DefaultMutableTreeNode)
                    (m_orthoSlicesNode.getLastChild()));
                m_orthoSlicePanelTab.removeElementAt(nbSlices);
            }
            treeModel.reload();

            // Both lists grow with numbering that starts at one; for example, going from 2 to 4
            // adds "Ortho Slice 3" and "Ortho Slice 4".
            for (int i = nbChildren; i < nbSlices; ++i)
            {
                OrthoSlicePanel panel = new OrthoSlicePanel(i + 1, m_volRend);
                m_orthoSlicesNode.add(
                    new DefaultMutableTreeNode(
                        new ParamNode("Ortho Slice "  + (i + 1), panel)));
                    m_orthoSlicePanelTab.addElement(panel);
            }

            // reset all ortho-slice panels with object value
            for (int i = 0; i < nbSlices; ++i)
            {
                (m_orthoSlicePanelTab.
                    elementAt(i)).resetPanel
                (m_volRend.m_sliceGroup.m_orthoTab[i].sliceNumber.getValue());
            }
            // The parent node is selected, then the tree is expanded row by row; getRowCount is
            // read again on each pass, so rows revealed by an expansion are expanded too.
            m_tree.setSelectionPath(new TreePath(m_orthoSlicesNode.getPath()));
            for (int i = 0; i <  m_tree.getRowCount(); i++)
            {
                m_tree.expandRow(i);
            }
  
            // Every remaining panel is shown, which undoes the hidden state the first panel was
            // given in the constructor.
            for (int i = 0; i < m_orthoSlicePanelTab.size(); ++i)
            {
                (m_orthoSlicePanelTab.elementAt(i)).setSliceVisible(true);
            }
        }
    }
}
