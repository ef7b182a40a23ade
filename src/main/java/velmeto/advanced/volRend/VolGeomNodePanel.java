/*
 * Builds the settings panel for the volume geometry node used in slice rendering, with two check
 * boxes, an interpolation panel and an offset slider. Each control forwards its value to the
 * SliceGroup passed in. Visibility is set through a switch node, while clipping, interpolation and
 * offset go through setter methods on m_volGeom. Initial control states are not sent, so values
 * change only on user input.
 */
package velmeto.advanced.volRend;

import com.openinventor.inventor.nodes.SoSwitch;
import com.openinventor.inventor.viewercomponents.awt.tools.SliderPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.Spring;
import javax.swing.SpringLayout;

public class VolGeomNodePanel extends VolRendPanel {

	private SliceGroup m_sliceGroup;

	public VolGeomNodePanel(SliceGroup group) {
		super("VOLUME GEOMETRY NODE");

		m_sliceGroup = group;

		try {
			jbInit();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	private void jbInit() throws Exception {

		// Both boxes start cleared and fire no event here, so the scene keeps the state the
		// SliceGroup gave it until the user toggles a box.
		final JCheckBox visibility = new JCheckBox("Visibility", false);
		visibility.addItemListener(new VisibilityListener());
		final JCheckBox clipping = new JCheckBox("Clip geometry", false);
		clipping.addItemListener(new ClippingListener());
		// The grid has three rows but holds only two boxes, so the third row stays empty.
		GridLayout switchesLayout = new GridLayout(3, 1);
		switchesLayout.setVgap(10);
		JPanel switchesPanel = new JPanel(switchesLayout);
		switchesPanel.add(visibility);
		switchesPanel.add(clipping);

		// The slider spans -0.1 to 0.1 and starts at 0.
		final SliderPanel offset = new SliderPanel(-.1f, .1f, 0f, 3);
		offset.addInfoText("Offset");
		offset.setInfoTextSize(new Dimension(50, 31));
		offset.addSliderPanelListener(new OffsetSliderListener());
		SpringLayout layout1 = new SpringLayout();
		JPanel sliderPanel = new JPanel(layout1);
		// Only the top spring is set, which places the slider 30 pixels below the top edge of its
		// panel.
		SpringLayout.Constraints cst = new SpringLayout.Constraints();
		cst.setConstraint(SpringLayout.NORTH, Spring.constant(30));
		sliderPanel.add(offset, cst);

		final InterpolationPanel interpolationPanel = new InterpolationPanel();
		interpolationPanel
				.addLinearInterpolationListener(new InterpolationListener());

		JPanel optionsPanel = new JPanel(new BorderLayout());
		optionsPanel.add(interpolationPanel, BorderLayout.NORTH);
		optionsPanel.add(sliderPanel, BorderLayout.CENTER);

		this.setLayout(new BorderLayout());
		this.add(switchesPanel, BorderLayout.NORTH);
		this.add(optionsPanel, BorderLayout.CENTER);
	}

	class VisibilityListener implements ItemListener {
		public void itemStateChanged(ItemEvent evt) {
			// -3 shows all children, -1 shows none
			if (evt.getStateChange() == ItemEvent.SELECTED)
				m_sliceGroup.m_volRenderVolGeomSwitch.whichChild
						.setValue(SoSwitch.SO_SWITCH_ALL);
			else
				m_sliceGroup.m_volRenderVolGeomSwitch.whichChild
						.setValue(SoSwitch.SO_SWITCH_NONE);
		}
	}

	/**
	 * Clipping is turned on when the box is checked and off on any other state change.
	 */
	class ClippingListener implements ItemListener {
		public void itemStateChanged(ItemEvent evt) {
			if (evt.getStateChange() == ItemEvent.SELECTED)
				m_sliceGroup.m_volGeom.setVolumeGeometryClipping(true);
			else
				m_sliceGroup.m_volGeom.setVolumeGeometryClipping(false);

		}
	}

	class InterpolationListener implements ItemListener {

		public void itemStateChanged(ItemEvent evt) {

			if (evt.getStateChange() == ItemEvent.SELECTED)
				m_sliceGroup.m_volGeom.setVolumeGeometryInterpolation(true);

			else
				m_sliceGroup.m_volGeom.setVolumeGeometryInterpolation(false);

		}
	}

	/**
	 * Passes each reported slider value unchanged to setVolumeGeometryOffset.
	 */
	class OffsetSliderListener extends SliderPanel.Listener {

		public void stateChanged(float value) {
			m_sliceGroup.m_volGeom.setVolumeGeometryOffset(value);
		}
	}
}
