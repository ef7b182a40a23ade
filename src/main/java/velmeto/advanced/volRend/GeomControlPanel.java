/*
 * Builds the "GEOMETRY CONTROL" panel, whose check box and slider write the view-aligned flag and
 * the slice count directly into the volume render node reached through the shared VolRend. reset
 * sizes the slider from the loaded volume and may also set a default slice count.
 */
package velmeto.advanced.volRend;

import com.openinventor.inventor.viewercomponents.awt.tools.SliderPanel;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.SpringLayout;

public class GeomControlPanel extends VolRendPanel
{
    private VolRend m_volRend;

    private SliderPanel m_slices;

    public GeomControlPanel(VolRend volRend)
    {
       super("GEOMETRY CONTROL");
       m_volRend = volRend;

       try
       {
          jbInit();
       }

       catch(Exception e)
       {
          e.printStackTrace();
       }
     }

  private void jbInit() throws Exception

  {
    JCheckBox alignedSliceBox = new JCheckBox("View Aligned Slice", false);
    alignedSliceBox.addItemListener(new AlignedSliceListener());

    // Created with zero range; reset then sets the real maximum and value.
    m_slices = new SliderPanel(0,0,0);
    m_slices.addInfoText("Number of Slices");
    m_slices.setInfoTextSize(new Dimension(110,31));
    m_slices.addSliderPanelListener(new SlicesListener());
    // Called before the slider is added so it first appears with the volume-based range.
    reset();

    // define layout manager
    SpringLayout layout =new SpringLayout();
    this.setLayout(layout);

    this.add(alignedSliceBox);
    this.add(m_slices);

    layout.putConstraint(SpringLayout.NORTH, m_slices, 20, SpringLayout.SOUTH, alignedSliceBox);
  }

  /**
   * Example: an X size of 256 gives max 256 and 200 slices, 150 gives 70, and 64 leaves numSlices
   * unwritten while the slider shows 0 out of 64.
   */
  public void reset()
  {
    int max;
    int value =0;
    // slider range and default slice count follow the volume's X dimension
        max = m_volRend.m_volData.data.getSize().getX();
        if(max > 200)
        {
          value = 200;
          m_volRend.m_volRenderSwitch.m_volRend.numSlices.setValue(value);
         }
        else if( max > 100)
        {
          value = 70;
          m_volRend.m_volRenderSwitch.m_volRend.numSlices.setValue(value);
        }
        m_slices.setSliderMax(max);
        m_slices.setSliderValue(value);
  }

  class SlicesListener extends SliderPanel.Listener
  {
    public void stateChanged(float value)
    {
     // The float slider value is truncated toward zero, so 69.8 becomes 69 slices.
     m_volRend.m_volRenderSwitch.m_volRend.numSlices.setValue((int)value);
    }
  }

  class AlignedSliceListener implements ItemListener
  {
    public void itemStateChanged(ItemEvent event)
    {
      // Writes true on selection and false on deselection.
      m_volRend.m_volRenderSwitch.m_volRend.viewAlignedSlices.setValue(event.getStateChange()== ItemEvent.SELECTED);
    }
  }
}
