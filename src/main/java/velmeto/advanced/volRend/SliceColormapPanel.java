/*
 * Builds the colormap panel for slices. Slider and checkbox listeners write the colormap range,
 * the opaque range and the invert flag into VolRend fields, rejecting a min above the max or a max
 * below the min. updateMap then pushes those values into the slice transfer function, recomputes
 * the opaque region and redraws the histogram legend.
 */
package velmeto.advanced.volRend;

import com.openinventor.inventor.viewercomponents.awt.tools.SliderPanel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class SliceColormapPanel extends ColormapPanel {
	
	private VolRend m_volRend;
	
	public SliceColormapPanel(VolRend volRend)
	{
		super("SLICE COLORMAP", 5);
		
		m_volRend = volRend;
		
		// add callbacks
	    m_colormapChooser.addComboBoxListener(new SliceCmapComboBoxListener());	    
	    m_colormapMin.addSliderPanelListener(new ColormapMinSliderListener());
	    // Both minimum sliders start at 1.
	    m_colormapMin.setSliderValue(1);
	    m_colormapMax.addSliderPanelListener(new ColormapMaxSliderListener());
	    m_opaqueMin.addSliderPanelListener(new OpaqueMinSliderListener());
	    m_opaqueMin.setSliderValue(1);
	    m_opaqueMax.addSliderPanelListener(new OpaqueMaxSliderListener());
	    m_invert.addItemListener(new InvertListener());
	}
	
	private void updateMap() {
		// Notification is paused so that the two range writes lead to one update, which touch
		// sends afterward.
		m_volRend.m_sliceTransferFunction.enableNotify(false);
	    m_volRend.m_sliceTransferFunction.minValue.setValue(VolRend.m_minSliceColorMap);
	    m_volRend.m_sliceTransferFunction.maxValue.setValue(VolRend.m_maxSliceColorMap);
	    
	    m_volRend.m_sliceTransferFunction.enableNotify(true);
		m_volRend.m_sliceTransferFunction.touch();
		
		m_volRend.updateOpaqueRegion(m_volRend.m_sliceTransferFunction,
				m_volRend.m_minSliceOpaqueMap, m_volRend.m_maxSliceOpaqueMap,
				m_volRend.m_invertSliceTransparency);

		m_volRend.m_infoSep.createHistoLegend(1);
	}

	// colormap callbacks
	class SliceCmapComboBoxListener implements ChooserComboBoxListener {
	    public void itemSelectedChanged(int state) {
			// The last combo item stands for a user-chosen file, whose path is stored before the
			// colormap change.
			if (state == m_comboBoxItems.length-1) {
				m_volRend.m_userColorMapName = 
					m_colormapChooser.getUserFile().getAbsolutePath();
			}
			m_volRend.doCmapChange(state, m_volRend.m_sliceTransferFunction);
	    }
	}
	
	class ColormapMinSliderListener extends SliderPanel.Listener {
	    public void stateChanged(float cValue)
	    {
	    	// Example: with the max at 200, moving min to 210 prints the message and keeps the old
	    	// min. Values are truncated by the cast, so 12.7 is stored as 12.
	    	if(cValue > m_volRend.m_maxSliceColorMap) {
	    		System.err.println("Colormap Max < Colormap Min : impossible");
	    		return;
	    	}
	    	
	    	m_volRend.m_minSliceColorMap = (int)cValue;
	    	updateMap();
	    }
	}

	class ColormapMaxSliderListener extends SliderPanel.Listener {
	    public void stateChanged(float cValue)
	    {
	    	if(cValue < m_volRend.m_minSliceColorMap) {
	    		System.err.println("Colormap Max < Colormap Min : impossible");
	    		return;
	    	}

	    	m_volRend.m_maxSliceColorMap = (int)cValue;
	    	updateMap();
	    }

	}
	
	class OpaqueMinSliderListener extends SliderPanel.Listener {
	    public void stateChanged(float cValue)
	    {
	    	if(cValue > m_volRend.m_maxSliceOpaqueMap) {
	    		System.err.println("Opaque Max < Opaque Min : impossible");
	    		return;
	    	}

	    	m_volRend.m_minSliceOpaqueMap = (int)cValue;
	    	updateMap();
	    }
	}

	class OpaqueMaxSliderListener extends SliderPanel.Listener {
	    public void stateChanged(float cValue)
	    {
	    	if(cValue < m_volRend.m_minSliceOpaqueMap) {
	    		System.err.println("Opaque Max < Opaque Min : impossible");
	    		return;
	    	}
	    	
	    	m_volRend.m_maxSliceOpaqueMap = (int)cValue;
	    	updateMap();
	    }
	}

	class InvertListener implements ItemListener {
	    public void itemStateChanged(ItemEvent event) {
		// The flag is read by updateOpaqueRegion through updateMap on the next line.
		m_volRend.m_invertSliceTransparency = 
		    (event.getStateChange() == ItemEvent.SELECTED);
		updateMap();
	    }
	}
}
