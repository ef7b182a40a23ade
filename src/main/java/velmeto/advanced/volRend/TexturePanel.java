/*
 * Builds the texture settings panel for the volume renderer. It has four check boxes, two combo
 * boxes and an interpolation panel, and each control has an inner listener that writes straight
 * into fields of the shared VolRend scene objects. Only RenderStyleListener keeps state of its
 * own: the material transparency it reads when it is built. Nothing is pushed to the scene at
 * construction, so a scene field changes only when the user changes a control, and the controls'
 * initial states are set apart from the scene's values.
 */
package velmeto.advanced.volRend;

import com.openinventor.inventor.nodes.SoSwitch;
import com.openinventor.velmeto.nodes.SoVolumeRender;
import com.openinventor.velmeto.nodes.SoVolumeShape;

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

public class TexturePanel extends VolRendPanel {

	/**
	 * Item order matters because RenderStyleListener maps selected indexes 0, 1 and 2 to these
	 * three entries. Reordering or inserting entries here needs the switch cases changed with it.
	 */
	private String[] m_renderStyleItems = { "Volume Rendering",
			"Pre-Integrated Volume Rendering", "Volume Skin" };

	/**
	 * CompositionListener maps indexes 0, 1 and 2 to alpha blending, sum intensity and max
	 * intensity, so this array and that switch must stay in step.
	 */
	private String[] m_compositionItems = { "Alpha", "Sum", "Max" };

	/**
	 * Every listener reads and writes through this holder. The RenderStyleListener created in
	 * jbInit reads m_material from it at once, so that field must already be set when this panel
	 * is constructed.
	 */
	private VolRend m_volRend;

	public TexturePanel(VolRend volrend) {
		super("TEXTURE");

		m_volRend = volrend;

		// If building the controls throws, the exception is printed and swallowed, and the
		// constructor returns a partly built panel instead of failing.
		try {
			jbInit();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// Each initial check state is set before its listener is attached, so no event fires and
		// nothing is written to the scene for it.
		JCheckBox compressed = new JCheckBox("Compressed", true);
		compressed.addItemListener(new CompressedListener());
		final JCheckBox paletted = new JCheckBox("Paletted", true);
		paletted.addItemListener(new PalettedListener());
		final JCheckBox shared = new JCheckBox("Shared", true);
		shared.addItemListener(new SharedListener());
		final JCheckBox lowResMode = new JCheckBox("LowResMode", false);
		lowResMode.addItemListener(new LowResModeListener());

		GridLayout switchesLayout = new GridLayout(4, 1);
		switchesLayout.setVgap(10);
		JPanel switchesPanel = new JPanel(switchesLayout);
		switchesPanel.add(compressed);
		switchesPanel.add(paletted);
		switchesPanel.add(shared);
		switchesPanel.add(lowResMode);

		// The fixed sizes give both option rows a 100-pixel label followed by a 150-pixel combo
		// box, which keeps the two rows aligned.
		final Dimension labelSize = new Dimension(100, 20);
		final Dimension comboBoxSize = new Dimension(150, 20);

		final JLabel renderStyleLabel = new JLabel("Render Style");
		renderStyleLabel.setPreferredSize(labelSize);

		final JComboBox renderStyleBox = new JComboBox(m_renderStyleItems);
		renderStyleBox.setPreferredSize(comboBoxSize);
		// RenderStyleListener is constructed here, so it samples the material transparency now,
		// before any style change has touched it.
		renderStyleBox.addActionListener(new RenderStyleListener());

		JPanel renderStylePanel = new JPanel();
		renderStylePanel.add(renderStyleLabel);
		renderStylePanel.add(renderStyleBox);

		final JLabel compositionLabel = new JLabel("Composition");
		compositionLabel.setPreferredSize(labelSize);

		final JComboBox compositionBox = new JComboBox(m_compositionItems);
		compositionBox.setPreferredSize(comboBoxSize);
		compositionBox.addActionListener(new CompositionListener());

		JPanel compositionPanel = new JPanel();
		compositionPanel.add(compositionLabel);
		compositionPanel.add(compositionBox);

		final InterpolationPanel interpolationPanel = new InterpolationPanel();
		interpolationPanel.setPreferredSize(new Dimension(263, 60));
		interpolationPanel
				.addLinearInterpolationListener(new InterpolationListener());
		// Only vertical edges are constrained below. The rows sit 20 pixels under the top, 15
		// under render style and 20 under composition, and each keeps its preferred size at the
		// left edge.
		SpringLayout layout = new SpringLayout();
		JPanel optionsPanel = new JPanel(layout);
		optionsPanel.add(renderStylePanel);
		optionsPanel.add(compositionPanel);
		optionsPanel.add(interpolationPanel);

		layout.putConstraint(SpringLayout.NORTH, renderStylePanel, 20,
				SpringLayout.NORTH, optionsPanel);
		layout.putConstraint(SpringLayout.NORTH, compositionPanel, 15,
				SpringLayout.SOUTH, renderStylePanel);
		layout.putConstraint(SpringLayout.NORTH, interpolationPanel, 20,
				SpringLayout.SOUTH, compositionPanel);

		// The check boxes take the top strip at their grid height, and the option rows fill the
		// rest of the panel.
		this.setLayout(new BorderLayout());
		this.add(switchesPanel, BorderLayout.NORTH);
		this.add(optionsPanel, BorderLayout.CENTER);
	}

	/**
	 * Copies the check state into useCompressedTexture: SELECTED writes true, and any other state
	 * change writes false.
	 */
	class CompressedListener implements ItemListener {
		public void itemStateChanged(ItemEvent evt) {
			if (evt.getStateChange() == ItemEvent.SELECTED)
				m_volRend.m_volData.useCompressedTexture.setValue(true);
			else
				m_volRend.m_volData.useCompressedTexture.setValue(false);
		}
	}

	class PalettedListener implements ItemListener {
		public void itemStateChanged(ItemEvent evt) {
			if (evt.getStateChange() == ItemEvent.SELECTED)
				m_volRend.m_volData.usePalettedTexture.setValue(true);
			else
				m_volRend.m_volData.usePalettedTexture.setValue(false);
		}
	}

	/**
	 * Writes the check state into useSharedPalettedTexture alone and does not change
	 * usePalettedTexture.
	 */
	class SharedListener implements ItemListener {
		public void itemStateChanged(ItemEvent evt) {
			if (evt.getStateChange() == ItemEvent.SELECTED)
				m_volRend.m_volData.useSharedPalettedTexture.setValue(true);
			else
				m_volRend.m_volData.useSharedPalettedTexture.setValue(false);
		}

	}

	class LowResModeListener implements ItemListener {
		public void itemStateChanged(ItemEvent evt) {

			// The scale is reset to 10 on every toggle, including when the mode is being turned
			// off. After that, a checked box selects DECREASE_SCREEN_RESOLUTION and a cleared box
			// selects DECREASE_NONE.
			m_volRend.m_volRenderSwitch.m_volRend.lowScreenResolutionScale
					.setValue(10);

			if (evt.getStateChange() == ItemEvent.SELECTED)
				m_volRend.m_volRenderSwitch.m_volRend.lowResMode
						.setValue(SoVolumeRender.LowResModes.DECREASE_SCREEN_RESOLUTION);
			else
				m_volRend.m_volRenderSwitch.m_volRend.lowResMode
						.setValue(SoVolumeRender.LowResModes.DECREASE_NONE);

		}
	}

	/**
	 * Writes the same filter to both the render node and the skin node, LINEAR when checked and
	 * NEAREST otherwise. Changing the render style therefore keeps the chosen interpolation.
	 */
	class InterpolationListener implements ItemListener {

		public void itemStateChanged(ItemEvent evt) {

			if (evt.getStateChange() == ItemEvent.SELECTED) {
				m_volRend.m_volRenderSwitch.m_volRend.interpolation
						.setValue(SoVolumeShape.Interpolations.LINEAR);
				m_volRend.m_volRenderSwitch.m_volSkin.interpolation
						.setValue(SoVolumeShape.Interpolations.LINEAR);
			}

			else {
				m_volRend.m_volRenderSwitch.m_volRend.interpolation
						.setValue(SoVolumeShape.Interpolations.NEAREST);
				m_volRend.m_volRenderSwitch.m_volSkin.interpolation
						.setValue(SoVolumeShape.Interpolations.NEAREST);
			}
		}
	}

	/**
	 * Only m_volRenderSwitch.m_volRend gets the composition. A selected index outside 0 to 2, such
	 * as -1 for no selection, falls to default and leaves it unchanged.
	 */
	class CompositionListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {

			JComboBox source = (JComboBox) evt.getSource();

			switch (source.getSelectedIndex()) {
			case 0:
				m_volRend.m_volRenderSwitch.m_volRend.composition
						.setValue(SoVolumeShape.Compositions.ALPHA_BLENDING);
				break;
			case 1:
				m_volRend.m_volRenderSwitch.m_volRend.composition
						.setValue(SoVolumeShape.Compositions.SUM_INTENSITY);
				break;
			case 2:
				m_volRend.m_volRenderSwitch.m_volRend.composition
						.setValue(SoVolumeShape.Compositions.MAX_INTENSITY);
				break;
			default:
				break;
			}
		}
	}

	class RenderStyleListener implements ActionListener {
		/**
		 * Read once, when the listener is built, and written back each time style 0 or 1 is
		 * chosen. Example: if it is 0.3 and the user picks Volume Skin, transparency becomes 0;
		 * going back to Volume Rendering writes 0.3 again, whatever the value was in between.
		 */
		private float transparency = m_volRend.m_material.transparency
				.getValueAt(0);

		public void actionPerformed(ActionEvent evt) {
			JComboBox source = (JComboBox) evt.getSource();

			switch (source.getSelectedIndex()) {
			case 0:
				// Style 0 switches the quality node out and shows child 0 of the skin switch, with
				// white diffuse, no emission and the saved transparency.
				m_volRend.m_volRenderSwitch.m_volRendQualitySwitch.whichChild
						.setValue(SoSwitch.SO_SWITCH_NONE);
				m_volRend.m_volRenderSwitch.m_volSkinSwitch.whichChild
						.setValue(0);
				m_volRend.m_material.diffuseColor.setValue(1f, 1f, 1f);
				m_volRend.m_material.emissiveColor.setValue(0f, 0f, 0f);
				m_volRend.m_material.transparency.setValue(transparency);

				break;
			case 1:
				// Style 1 switches the quality node in with preIntegrated set. No other case
				// resets preIntegrated, so it stays true after leaving this style, with the node
				// only switched out.
				m_volRend.m_volRenderSwitch.m_volRendQualitySwitch.whichChild
						.setValue(0);
				m_volRend.m_volRenderSwitch.m_volRendQuality.preIntegrated
						.setValue(true);
				m_volRend.m_volRenderSwitch.m_volSkinSwitch.whichChild
						.setValue(0);
				m_volRend.m_material.diffuseColor.setValue(1f, 1f, 1f);
				m_volRend.m_material.emissiveColor.setValue(0f, 0f, 0f);
				m_volRend.m_material.transparency.setValue(transparency);

				break;
			case 2:
				// Style 2 shows child 1 of the skin switch and makes the material mid grey and
				// fully opaque. This replaces any transparency the user had set.
				m_volRend.m_volRenderSwitch.m_volRendQualitySwitch.whichChild
						.setValue(SoSwitch.SO_SWITCH_NONE);
				m_volRend.m_volRenderSwitch.m_volSkinSwitch.whichChild
						.setValue(1);
				m_volRend.m_material.diffuseColor.setValue(.5f, .5f, .5f);
				m_volRend.m_material.emissiveColor.setValue(.5f, .5f, .5f);
				m_volRend.m_material.transparency.setValue(0f);

				break;
			default:
				break;
			}
		}
	}
}
