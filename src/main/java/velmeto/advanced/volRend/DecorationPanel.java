/*
 * Builds the "DECORATION" control panel, whose check boxes show or hide parts of the volume
 * viewer's scene by setting switch nodes and info flags on the shared VolRend. Its combo boxes
 * change the Swing look and feel and the Metal theme, then refresh the whole parent frame. A
 * button opens a modal colour chooser, created once and reused, that edits the two background
 * colours. A Preview box makes those edits apply to the scene as they are made, and OK or Cancel
 * either keeps the chosen colours or puts back the ones saved when the dialog was last accepted.
 */
package velmeto.advanced.volRend;

import com.openinventor.inventor.SbColor;
import com.openinventor.inventor.nodes.SoSwitch;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class DecorationPanel extends  VolRendPanel
{
    /**
     * The order of these names must match the case indexes in ThemesListener, which maps the
     * selected index 0 to 3 to a theme class.
     */
    private String[] m_themesItems = { "Default", "White-Red", "White-Green",
                                       "White-Blue"};
    private VolRend m_volRend;
    private JFrame m_parentFrame;
    /**
     * Filled in jbInit in the same order as the look and feel combo items, so a selected combo
     * index is also an index into this array.
     */
    private UIManager.LookAndFeelInfo[] m_installedLAF;
    private JComboBox<String> m_themes;

    /**
     * Null until the background button is first pressed, then kept, so the restore colours it
     * holds last between openings.
     */
    private BackgroundColorDialog m_bkgColorChooser;


    public DecorationPanel(VolRend volRend, JFrame parentFrame)
    {
     super("DECORATION");
     m_volRend = volRend;
     m_parentFrame = parentFrame;
     m_bkgColorChooser = null;

     try
     {
        // An exception here is only printed, so the panel can be left with part of its controls.
        jbInit();
     }

     catch(Exception e)
     {
        e.printStackTrace();
     }
   }

  private void jbInit() throws Exception
  {
    JButton changeButton = new JButton("Change Background");
    changeButton.setPreferredSize(new Dimension(150,30));
    changeButton.setBorder(BorderFactory.createBevelBorder(
                                  BevelBorder.RAISED,
                                  Color.white,Color.white,
                                  new Color(103, 101, 98),
                                  new Color(148, 145, 140)));

    changeButton.addMouseListener(new BackgroundButtonListener());


    // Each check box starts from a flag already held by the VolRend objects; the listeners fire
    // only on later changes, so the scene is not touched at start-up.
    JCheckBox colorMapBox = new JCheckBox("ColorMap Legend",
                        m_volRend.m_infoSep.m_showColormap);
    colorMapBox.addItemListener(new ColorMapItemListener());

    JCheckBox histoBox = new JCheckBox("Histogram Legend",
                    m_volRend.m_infoSep.m_showHistogram);
    histoBox.addItemListener(new HistoItemListener());

    JCheckBox textBox = new JCheckBox("Annotation Text",
                        m_volRend.m_infoSep.m_showText);
    textBox.addItemListener(new TextItemListener());

    JCheckBox bboxBox = new JCheckBox("BBox",
                        m_volRend.m_volBBoxSwitch.m_showBBox);
    bboxBox.addItemListener(new BBoxItemListener());

    JCheckBox axesBox = new JCheckBox("Axes",
                        m_volRend.m_volAxesSwitch.m_showAxes);
    axesBox.addItemListener(new AxesItemListener());


    JLabel lafLabel = new JLabel("Look And Feel");

    // Holds display names only; LAFListener maps the selected index back to m_installedLAF to get
    // the class name.
    JComboBox lafBox = new JComboBox();
    m_installedLAF = UIManager.getInstalledLookAndFeels();
    for(int i=0;i<m_installedLAF.length;i++)
      lafBox.addItem( m_installedLAF[i].getName());

    lafBox.addActionListener(new LAFListener());

    JLabel themeLabel = new JLabel("Themes");
    m_themes = new JComboBox(m_themesItems);
    m_themes.addActionListener(new ThemesListener());

    // define layout manager
    SpringLayout layout =new SpringLayout();
    this.setLayout(layout);

    this.add(colorMapBox);
    this.add(histoBox);
    this.add(textBox);
    this.add(bboxBox);
    this.add(axesBox);
    this.add(changeButton);
    this.add(lafLabel);
    this.add(lafBox);
    this.add(themeLabel);
    this.add(m_themes);


    // The five check boxes are stacked 10 pixels apart with no WEST constraint, so they keep the
    // layout's default horizontal position.
    layout.putConstraint(SpringLayout.NORTH, colorMapBox, 5, SpringLayout.NORTH, this);

    layout.putConstraint(SpringLayout.NORTH, histoBox, 10, SpringLayout.SOUTH, colorMapBox);
    layout.putConstraint(SpringLayout.NORTH, textBox, 10, SpringLayout.SOUTH, histoBox);

    layout.putConstraint(SpringLayout.NORTH, bboxBox, 10, SpringLayout.SOUTH, textBox);
    layout.putConstraint(SpringLayout.NORTH, axesBox, 10, SpringLayout.SOUTH, bboxBox);

    layout.putConstraint(SpringLayout.NORTH, changeButton, 20, SpringLayout.SOUTH, axesBox);
    layout.putConstraint(SpringLayout.WEST, changeButton, 5, SpringLayout.WEST, this);

    // Labels sit 23 pixels below the button and combos 20, so each label text is shifted 3 pixels
    // down to line up with its combo.
    layout.putConstraint(SpringLayout.NORTH, lafLabel, 23, SpringLayout.SOUTH, changeButton);
    layout.putConstraint(SpringLayout.WEST, lafLabel, 5, SpringLayout.WEST, this);

    layout.putConstraint(SpringLayout.NORTH, lafBox,20, SpringLayout.SOUTH, changeButton);
    layout.putConstraint(SpringLayout.WEST, lafBox, 15, SpringLayout.EAST, lafLabel);

    layout.putConstraint(SpringLayout.NORTH, themeLabel, 23, SpringLayout.SOUTH, changeButton);
    layout.putConstraint(SpringLayout.WEST, themeLabel, 30, SpringLayout.EAST, lafBox);

    layout.putConstraint(SpringLayout.NORTH, m_themes,20, SpringLayout.SOUTH, changeButton);
    layout.putConstraint(SpringLayout.WEST, m_themes, 15, SpringLayout.EAST, themeLabel);

  }


  class LAFListener implements ActionListener
  {
    public void  actionPerformed(ActionEvent event)
    {
      JComboBox cb = (JComboBox)event.getSource();
      int index = cb.getSelectedIndex();
      // Uses the combo index directly, which relies on the items having been added in
      // m_installedLAF order.
      String lafName = m_installedLAF[index].getClassName();
      try
      {
       UIManager.setLookAndFeel( lafName);
       // Re-applies the new look and feel to every component under the parent frame.
       SwingUtilities.updateComponentTreeUI(m_parentFrame);
      }

       catch(Exception e)
       {
          System.err.println("Couldn't load " +
                m_installedLAF[index].getName() + " look and feel " + e);
       }

      // Runs even when loading failed; themes are Metal themes, so the themes combo is usable only
      // while the Metal class name is the one selected.
      if(MetalLookAndFeel.class.getName().equals(lafName))
        m_themes.setEnabled(true);
      else
        m_themes.setEnabled(false);
      }
   }

   class ThemesListener implements ActionListener
   {
      public void actionPerformed(ActionEvent event)
      {
        JComboBox cb = (JComboBox)event.getSource();
        int index = cb.getSelectedIndex();

       try
       {
          // Each case sets the theme before re-installing Metal, because a Metal theme takes
          // effect when the look and feel is installed again. An index outside 0 to 3 matches no
          // case and only refreshes the frame.
          switch(index)
          {
             case 0: MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
                     UIManager.setLookAndFeel(MetalLookAndFeel.class.getName());
                     break;
             case 1: MetalLookAndFeel.setCurrentTheme(new WhiteRedTheme());
                     UIManager.setLookAndFeel(MetalLookAndFeel.class.getName());
                     break;
             case 2: MetalLookAndFeel.setCurrentTheme(new WhiteGreenTheme());
                     UIManager.setLookAndFeel(MetalLookAndFeel.class.getName());
                     break;
             case 3: MetalLookAndFeel.setCurrentTheme(new WhiteBlueTheme());
                     UIManager.setLookAndFeel(MetalLookAndFeel.class.getName());
                     break;
          }
          SwingUtilities.updateComponentTreeUI(m_parentFrame);
       }

       catch(Exception e)
       {
        e.printStackTrace();
       }
     }
   }

  class BackgroundButtonListener extends MouseAdapter
  {
    public void mousePressed(MouseEvent event)
    {
       // Built lazily on the first press; later presses show the same dialog again.
       if(m_bkgColorChooser ==null)
          m_bkgColorChooser = new BackgroundColorDialog();
       // The dialog is modal, so this call returns only after OK or Cancel closes it.
       m_bkgColorChooser.m_colorChooserDialog.setVisible(true);
     }
   }

  class AxesItemListener implements ItemListener
  {
    public void itemStateChanged(ItemEvent event)
    {
      if(event.getStateChange() == ItemEvent.SELECTED)
      {
        // update runs only when the box is checked and before the switch shows all children;
        // unchecking just hides them.
        m_volRend.m_volAxesSwitch.update();
        m_volRend.m_volAxesSwitch.whichChild.setValue(SoSwitch.SO_SWITCH_ALL);
      }
      else
      {
       m_volRend.m_volAxesSwitch.whichChild.setValue(SoSwitch.SO_SWITCH_NONE);
      }
     }
  }

  class BBoxItemListener implements ItemListener
  {
    public void itemStateChanged(ItemEvent event)
    {
      if(event.getStateChange() == ItemEvent.SELECTED)
      {
        m_volRend.m_volBBoxSwitch.update();
        m_volRend.m_volBBoxSwitch.whichChild.setValue(SoSwitch.SO_SWITCH_ALL);
      }
      else
        m_volRend.m_volBBoxSwitch.whichChild.setValue(SoSwitch.SO_SWITCH_NONE);
    }
 }

  class TextItemListener implements ItemListener
  {
    public void itemStateChanged(ItemEvent event)
    {
      if(event.getStateChange() == ItemEvent.SELECTED)
      {
        // Changes only the switch; unlike the histogram listener, it does not write the m_showText
        // flag.
        m_volRend.m_infoSep.m_volTextSwitch.whichChild.setValue(SoSwitch.SO_SWITCH_ALL);
       }
      else
        m_volRend.m_infoSep.m_volTextSwitch.whichChild.setValue(SoSwitch.SO_SWITCH_NONE);
    }
   }

  class HistoItemListener implements ItemListener
  {
    public void itemStateChanged(ItemEvent event)
    {
      if(event.getStateChange() == ItemEvent.SELECTED)
      {
        m_volRend.m_infoSep.m_volHistoSwitch.whichChild.setValue(SoSwitch.SO_SWITCH_ALL);
        // Keeps the info flag in step with the switch.
        m_volRend.m_infoSep.m_showHistogram=true;
      }
      else
      {
        m_volRend.m_infoSep.m_volHistoSwitch.whichChild.setValue(SoSwitch.SO_SWITCH_NONE);
        m_volRend.m_infoSep.m_showHistogram=false;
      }
    }
   }

  class ColorMapItemListener implements ItemListener
  {
    public void itemStateChanged(ItemEvent event)
    {
      if(event.getStateChange() == ItemEvent.SELECTED)
        m_volRend.m_infoSep.m_volColormapSwitch.whichChild.setValue(SoSwitch.SO_SWITCH_ALL);
      else
      {
       m_volRend.m_infoSep.m_volColormapSwitch.whichChild.setValue(SoSwitch.SO_SWITCH_NONE);
      }
    }
  }

  /**
   * Holds the chooser dialog and the two colours that Cancel restores.
   */
  class BackgroundColorDialog
  {
    private  JColorChooser m_backgroundChooser;
    private  PreviewPanel m_previewPanel;

    private Color m_initColor0;
    private Color m_initColor1;

    public JDialog m_colorChooserDialog;

    public BackgroundColorDialog()
    {
      // Snapshots the scene's current background colours as the first restore point.
      m_initColor0 = m_volRend.m_background.color0.getValue().toAWTColor();
      m_initColor1 = m_volRend.m_background.color1.getValue().toAWTColor();

      m_backgroundChooser = new JColorChooser();
      m_previewPanel = new PreviewPanel();
      // Replaces the chooser's built-in preview with an empty panel; the custom PreviewPanel is
      // added above the chooser instead.
      m_backgroundChooser.setPreviewPanel(new JPanel());
      m_backgroundChooser.setColor(m_initColor0);
      // A modal dialog with no parent, where the same PreviewPanel is both the OK and the Cancel
      // listener and tells them apart by action command.
      m_colorChooserDialog = JColorChooser.createDialog(null,
                             "Background color",true,m_backgroundChooser,
                              m_previewPanel,m_previewPanel);

      m_colorChooserDialog.getContentPane().add(m_previewPanel,BorderLayout.NORTH);
      m_colorChooserDialog.setSize(new Dimension(440,450));
    }

    /**
     * Shows a swatch per background colour and routes chooser changes to whichever of Color 0 or
     * Color 1 is selected.
     */
    class PreviewPanel extends JPanel implements ChangeListener,ActionListener
    {
      private JCheckBox m_color0Box;
      private JCheckBox m_color1Box;
      private JCheckBox m_previewBox;

      private JPanel m_color0Preview;
      private JPanel m_color1Preview;

      public PreviewPanel()
      {
        m_previewBox = new JCheckBox("Preview");
        m_previewBox.addItemListener(new PreviewListener());

        //  Color 0 preview
        m_color0Box = new JCheckBox("Color 0");
        // Color 0 starts selected and the button group makes the two boxes exclusive, so exactly
        // one swatch receives chooser changes.
        m_color0Box.setSelected(true);
        m_color0Preview = new JPanel();
        m_color0Preview.setBorder(BorderFactory.createLoweredBevelBorder());
        m_color0Preview.setPreferredSize(new Dimension(100,10));
        m_color0Preview.setOpaque(true);
        m_color0Preview.setBackground(m_initColor0);

        JPanel color0Panel = new JPanel(new BorderLayout());
        color0Panel.add(m_color0Box,BorderLayout.WEST);
        color0Panel.add(m_color0Preview,BorderLayout.CENTER);

        //  Color 1 preview
        m_color1Box = new JCheckBox("Color 1");
        m_color1Preview = new JPanel();
        m_color1Preview.setBorder(BorderFactory.createLoweredBevelBorder());
        m_color1Preview.setPreferredSize(new Dimension(100,10));
        m_color1Preview.setOpaque(true);
        m_color1Preview.setBackground(m_initColor1);

        JPanel color1Panel = new JPanel(new BorderLayout());
        color1Panel.add(m_color1Box,BorderLayout.WEST);
        color1Panel.add(m_color1Preview,BorderLayout.CENTER);

        //  button group
        ButtonGroup group = new ButtonGroup();
        group.add(m_color0Box);
        group.add(m_color1Box);

        // define layout manager
        SpringLayout layout =new SpringLayout();
        this.setLayout(layout);

        this.add(m_previewBox);
        this.add(color0Panel);
        this.add(color1Panel);

        layout.putConstraint(SpringLayout.NORTH, m_previewBox, 5, SpringLayout.NORTH, this);
        layout.putConstraint(SpringLayout.NORTH, color0Panel, 5, SpringLayout.SOUTH, m_previewBox);
        layout.putConstraint(SpringLayout.NORTH, color1Panel, 5, SpringLayout.SOUTH, color0Panel);
        layout.putConstraint(SpringLayout.SOUTH, this, 15, SpringLayout.SOUTH, color1Panel);

        // Registered on the chooser's selection model so every colour pick reaches stateChanged.
        m_backgroundChooser.getSelectionModel().addChangeListener(this);

       }

       /**
        * Always updates the selected swatch, but writes the scene background only while Preview is
        * checked; otherwise the scene waits for OK.
        */
       public void stateChanged(ChangeEvent event)
       {
         Color color = m_backgroundChooser.getColor();
         if(m_color0Box.isSelected())
         {
           m_color0Preview.setBackground(color);
           if(m_previewBox.isSelected())
             m_volRend.m_background.color0.setValue(new SbColor(color));
         }
         else
         {
           m_color1Preview.setBackground(color);
           if(m_previewBox.isSelected())
             m_volRend.m_background.color1.setValue(new SbColor(color));
         }
       }

       public void actionPerformed(ActionEvent event)
       {
         // With Preview off, checking and then unchecking it runs PreviewListener once, which
         // pushes both swatches to the scene; unchecking does nothing there. The swatches then
         // become the new restore point.
         if(event.getActionCommand() == "OK")
         {
           if(!m_previewBox.isSelected())
           {
             m_previewBox.setSelected(true);
             m_previewBox.setSelected(false);
           }
           m_initColor0 = m_color0Preview.getBackground();
           m_initColor1 = m_color1Preview.getBackground();
         }

         // Swatches go back to the saved colours; the scene is reset only when Preview is checked.
         if(event.getActionCommand() == "cancel")
         {
           m_color0Preview.setBackground(m_initColor0);
           m_color1Preview.setBackground(m_initColor1);
           if(m_previewBox.isSelected())
           {
             m_volRend.m_background.color0.setValue(new SbColor(m_initColor0));
             m_volRend.m_background.color1.setValue(new SbColor(m_initColor1));
           }
         }
       }

       class PreviewListener implements ItemListener
       {
         public void itemStateChanged(ItemEvent event)
         {
           // Only selection pushes both swatch colours to the scene; deselection leaves the
           // background as it is.
           if(event.getStateChange() == ItemEvent.SELECTED)
           {
             Color color0 = m_color0Preview.getBackground();
             Color color1 = m_color1Preview.getBackground();
             m_volRend.m_background.color0.setValue(new SbColor(color0));
             m_volRend.m_background.color1.setValue(new SbColor(color1));

           }
         }
       }
     }
   }
}
