/*
 * Material and lighting tab: a lighting check box, a global alpha slider and two buttons that open
 * editor windows owned by the VolRend object. Each control writes straight to a node or editor
 * reached through VolRend, and the panel keeps no state besides that reference.
 */
package velmeto.advanced.volRend;

import com.openinventor.inventor.viewercomponents.awt.tools.SliderPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/** Panel to control material and headlight paramaters */
public class MatAndLightPanel extends VolRendPanel
{
    private VolRend m_volRend;

    //Creates a new MatAndLightPanel
    public MatAndLightPanel(VolRend volRend)
    {
        super("MATERIAL AND LIGHTING");
        
        m_volRend = volRend;

        try 
        {
            jbInit();
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }

    // initialise the panel
    private void jbInit() throws Exception
    {
        // The box starts unselected and the listener is attached afterwards, so no event fires at
        // construction.
        JCheckBox lightingBox = new JCheckBox("Lighting", false);
        lightingBox.addItemListener(new LightingListener());

        // The starting slider position comes from parsing VolRend.DEFAULT_ALPHA, which must
        // therefore be a valid float string.
        SliderPanel alphaSlider = new SliderPanel(0.0F, 1.0F,
            Float.parseFloat(VolRend.DEFAULT_ALPHA), 3);
        alphaSlider.addInfoText("Global alpha");
        alphaSlider.setInfoTextSize(new Dimension(110, 31));
        alphaSlider.addSliderPanelListener(new AlphaListener());

        Border border = BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.white, new Color(103, 101, 98), new Color(148, 145, 140));

        Dimension dim = new Dimension(180, 30);

        JButton materialButton = new JButton("Material Editor");
        materialButton.setBorder(border);
        materialButton.setPreferredSize(dim);
        materialButton.addMouseListener(new MaterialEditorListener());

        JButton lightButton = new JButton("Directional Light Editor");
        lightButton.setBorder(border);
        lightButton.setPreferredSize(dim);
        lightButton.addMouseListener(new LightEditorListener());

        SpringLayout layout = new SpringLayout();
        JPanel tmp = new JPanel(layout);
        tmp.add(alphaSlider);
        tmp.add(materialButton);
        tmp.add(lightButton);
        // The slider sits 30 pixels below the top, both buttons sit 35 pixels below the slider,
        // and the light button is placed 54 pixels to the right of the material button.
        layout.putConstraint(SpringLayout.NORTH, alphaSlider, 30, SpringLayout.NORTH, tmp);
        layout.putConstraint(SpringLayout.NORTH, materialButton, 35, SpringLayout.SOUTH, alphaSlider);
        layout.putConstraint(SpringLayout.WEST, materialButton, 5, SpringLayout.WEST, tmp);
        layout.putConstraint(SpringLayout.NORTH, lightButton, 35, SpringLayout.SOUTH, alphaSlider);
        layout.putConstraint(SpringLayout.WEST, lightButton, 54, SpringLayout.EAST, materialButton);

        setLayout(new BorderLayout());
        add(lightingBox, BorderLayout.NORTH);
        add(tmp, BorderLayout.CENTER);
    }


    class LightEditorListener extends MouseAdapter
    {
        /**
         * The editor opens on mouse press, so it appears before the button is released.
         */
        public void mousePressed(MouseEvent e)
        {
            m_volRend.m_volRenderSwitch.m_headlightEd.setVisible(true);
        }
    }

    class MaterialEditorListener extends MouseAdapter
    {
        public void mousePressed(MouseEvent e)
        {
            m_volRend.m_mtlEditor.setVisible(true);
        }
    }

    class AlphaListener extends SliderPanel.Listener
    {
        public void stateChanged(float val)
        {
            // Alpha is inverted into transparency: a slider value of 0.7 sets transparency to 0.3,
            // and 1.0 makes the material opaque.
            m_volRend.m_material.transparency.setValue(1 - val);
        }
    }

    class LightingListener implements ItemListener
    {
        /**
         * The new check state maps straight to a boolean, so a selected box sets lighting to true
         * and a cleared one sets it to false.
         */
        public void itemStateChanged(ItemEvent evt)
        {
            // change status of lighting field containing scene lighting status
            m_volRend.m_volRenderSwitch.m_volRend.lighting.setValue(
                evt.getStateChange() == ItemEvent.SELECTED);
        }
     }
}
