/*
 * Main-memory tab: three sliders write the LDM memory limits and the load notification rate into
 * the volume's ldmResourceParameters. The megabyte and tile-count sliders are coupled: after
 * either one writes its field, its listener moves the other slider to the value the other field
 * holds after that write, so both sliders show the parameters' current state. Each slider's float
 * value is truncated to an int before it is stored.
 */
package velmeto.advanced.volRend;

import com.openinventor.inventor.viewercomponents.awt.tools.SliderPanel;
import com.openinventor.ldm.nodes.SoLDMResourceParameters;
import com.openinventor.velmeto.nodes.SoVolumeData;

import java.awt.Dimension;

import javax.swing.SpringLayout;

//Panel to set main memory parameters
public class MemControlPanel extends VolRendPanel
{
    /**
     * Both sliders are kept as fields so that each listener can move the other one.
     */
    private SliderPanel m_mainMemoryMb, m_mainMemory;
    private SoVolumeData m_volData;

    //Creates a new MemControlPanel
    public MemControlPanel(SoVolumeData volData)
    {
        super("MAIN MEMORY CONTROL PARAMETERS");
        m_volData = volData;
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
        Dimension dim = new Dimension(105, 31);

        // The range is 1 to 512 MB, starting at 256.
        m_mainMemoryMb = new SliderPanel(1, 512, 256);
        m_mainMemoryMb.addInfoText("Amount in MB");
        m_mainMemoryMb.setInfoTextSize(dim);
        m_mainMemoryMb.addSliderPanelListener(new MainMemoryMbListener());

        // The range is 1 to 2048 tiles, starting at 1024.
        m_mainMemory = new SliderPanel(1, 2048, 1024);
        m_mainMemory.addInfoText("# Tiles in RAM");
        m_mainMemory.setInfoTextSize(dim);
        m_mainMemory.addSliderPanelListener(new MainMemoryListener());

        SliderPanel notifyRate = new SliderPanel(1, 100, 50);
        notifyRate.addInfoText("Notification Rate");
        notifyRate.setInfoTextSize(dim);
        notifyRate.addSliderPanelListener(new NotifyRateListener());

        SpringLayout layout = new SpringLayout();
        setLayout(layout);
        add(m_mainMemoryMb);
        add(m_mainMemory);
        add(notifyRate);
        layout.putConstraint(SpringLayout.NORTH, m_mainMemoryMb, 5, SpringLayout.NORTH, this);
        layout.putConstraint(SpringLayout.NORTH, m_mainMemory, 10, SpringLayout.SOUTH, m_mainMemoryMb);
        layout.putConstraint(SpringLayout.NORTH, notifyRate, 10, SpringLayout.SOUTH, m_mainMemory);
    }

    class NotifyRateListener extends SliderPanel.Listener
    {
        public void stateChanged(float value)
        {
            SoLDMResourceParameters p =
                m_volData.ldmResourceParameters.getValue();

            // The cast truncates, so a slider value of 49.9 would be stored as 49.
            p.loadNotificationRate.setValue((int) value);
        }
    }

    class MainMemoryListener extends SliderPanel.Listener 
    {
        public void stateChanged(float value)
        {
            SoLDMResourceParameters p = m_volData.ldmResourceParameters.getValue();
            p.maxTilesInMainMem.setValue((int) value);
            // maxMainMemory is read after the tile count is set, so the MB slider shows whatever
            // value the parameters now hold.
            m_mainMemoryMb.setSliderValue(p.maxMainMemory.getValue());
        }
    }

    class MainMemoryMbListener extends SliderPanel.Listener 
    {
        public void stateChanged(float value)
        {
            SoLDMResourceParameters p = m_volData.ldmResourceParameters.getValue();
            p.maxMainMemory.setValue((int) value);
            // This mirrors MainMemoryListener: the tile-count slider is refreshed from
            // maxTilesInMainMem after the MB limit is written.
            m_mainMemory.setSliderValue(p.maxTilesInMainMem.getValue());
        }
    }
}
