/*
 * Builds the Swing panel that drives the region-of-interest node and its manipulator in the
 * VolRend scene graph. The constructor takes the shared SoROI, SoROIManip and two bounding-box
 * switches from m_volRend.m_volRenderSwitch. jbInit then lays out a SubVolume group, an ROI Box
 * group and two global checkboxes. The inner listeners turn checkbox, combo and button events into
 * field edits on whichever node is in the scene: the plain SoROI while no manip is shown, the
 * SoROIManip otherwise. Two shared flags record which manip mode is active, and they decide that
 * choice and whether each Reset button is enabled.
 */
package velmeto.advanced.volRend;

import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.SoPath;
import com.openinventor.inventor.actions.SoSearchAction;
import com.openinventor.inventor.draggers.SoTabBoxDragger;
import com.openinventor.inventor.nodes.SoMaterial;
import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.inventor.nodes.SoSwitch;
import com.openinventor.ldm.manips.SoROIManip;
import com.openinventor.ldm.nodes.SoROI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.TitledBorder;

public class ROIPanel extends VolRendPanel {

	private JCheckBox        m_subVolManipBox, m_roiManipBox;
	private JCheckBox        m_bboxRoi, m_bboxSubVol;
	private JButton          m_resetSubVolButton;
	private JButton          m_resetBoxButton;
	private VolRend          m_volRend;
	private SoROI            m_roi;
	private SoROIManip       m_roiManip;
	private ROIBBoxSwitch	 m_roiManipBoxBBox, m_roiManipSubVolBBox;
	/**
	 * True while the ROI-box manip mode is on; together with m_subVolManipActivated it tells
	 * listeners whether the manip or the plain ROI node is in the scene.
	 */
	boolean                  m_roiManipActivated = false;
	boolean                  m_subVolManipActivated = false;

    public ROIPanel(VolRend volRend) {
    	
    	super("ROI");
    	
    	m_volRend        = volRend;
    	// These are shared references, so every listener below edits the same nodes that VolRend
    	// renders.
    	m_roi            = m_volRend.m_volRenderSwitch.m_volROI;
    	m_roiManip       = m_volRend.m_volRenderSwitch.m_ROIManip;
	    m_roiManipBoxBBox = m_volRend.m_volRenderSwitch.m_roiManipBoxBBoxSwitch;
	    m_roiManipSubVolBBox = m_volRend.m_volRenderSwitch.m_roiManipSubVolBBoxSwitch;
	            
		try  {
			// A failure here is only printed, which can leave the panel partly built with null
			// widget fields.
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * Builds all widgets and wires each one to an inner listener; nothing here touches the scene
	 * graph.
	 */
	private void jbInit() throws Exception {
	    JPanel roiPanel, subyPanel, subPanel, roiManipPanel, roiBoxPanel, roiPanel1;
	    GridBagLayout gridBagLayout;
	    GridBagConstraints constraints;
	    JCheckBox relativeBox;
	    JCheckBox relativeToSubVolBox;
	    ButtonGroup relGroup;
	    GridLayout grid;

	    // subvolume panel
	    gridBagLayout = new GridBagLayout();
	    // manip
	    m_subVolManipBox = new JCheckBox("show Manip");
	    m_subVolManipBox.setSelected(false);
	    // false marks this listener as driving the subvolume mode rather than the ROI-box mode.
	    m_subVolManipBox.addItemListener(new ManipBoxListener(false));
	    // reset button
	    m_resetSubVolButton = new JButton("Reset");
	    // Stays disabled until ManipBoxListener turns the subvolume manip on.
	    m_resetSubVolButton.setEnabled(false);
	    m_resetSubVolButton.addMouseListener(new ResetSubVolListener());
	    constraints = new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0,
						 GridBagConstraints.WEST,
						 GridBagConstraints.NONE,
						 new Insets(3, 2, 2, 1), 20, 0);
	    constraints.gridx = 1;
	    constraints.weightx = 0.5;
	    constraints.gridy = 0;
	    constraints.fill = GridBagConstraints.NONE;
	    constraints.anchor = GridBagConstraints.WEST;
	    constraints.insets = new Insets(3, 2, 2, 1);
	    constraints.ipadx = 20;
	    constraints.ipady = 0;
	    subPanel = new JPanel();
	    subPanel.setLayout(gridBagLayout);
	    subPanel.add(m_resetSubVolButton, constraints);
	    // manip checkbox
	    constraints = new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0,
						 GridBagConstraints.WEST,
						 GridBagConstraints.BOTH,
						 new Insets(4, 0, 3, -80), 30, 2);
	    constraints.gridx = 0;
	    constraints.weightx = 0.5;
	    constraints.gridy = 0;
	    constraints.fill = GridBagConstraints.BOTH;
	    constraints.anchor = GridBagConstraints.WEST;
	    // The -80 right inset lets the checkbox's display area reach past its own cell toward the
	    // Reset button.
	    constraints.insets = new Insets(4, 0, 3, -80);
	    constraints.ipadx = 30;
	    constraints.ipady = 2;
	    subPanel.add(m_subVolManipBox, constraints);
	    // Bbox
	    m_bboxSubVol = new JCheckBox("show BBox");
	    m_bboxSubVol.addItemListener(new BBoxListener(false));
	    // border and everything
	    subyPanel = new JPanel(new GridLayout(2,1));
	    subyPanel.setBorder(new TitledBorder
		    (BorderFactory.createEtchedBorder(Color.red,
						      new Color(148, 145, 140)),
		     "SubVolume"));
	    subyPanel.add(subPanel);
	    subyPanel.add(m_bboxSubVol);
	    subyPanel.setPreferredSize(new Dimension(392, 100));


	    // roi panel
	    // manip checkbox
	    m_roiManipBox = new JCheckBox("show Manip");
	    m_roiManipBox.setSelected(false);
	    m_roiManipBox.addItemListener(new ManipBoxListener(true));
	    // reset button
	    m_resetBoxButton = new JButton("Reset");
	    m_resetBoxButton.setEnabled(false);
	    m_resetBoxButton.addMouseListener(new ResetROIListener());
	    constraints = new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0,
						 GridBagConstraints.WEST,
						 GridBagConstraints.NONE,
						 new Insets(3, 2, 2, 1), 20, 0);
	    
	    constraints.gridx = 1;
	    constraints.weightx = 0.5;
	    constraints.gridy = 0;
	    constraints.fill = GridBagConstraints.NONE;
	    constraints.anchor = GridBagConstraints.WEST;
	    constraints.insets = new Insets(3, 2, 2, 1);
	    constraints.ipadx = 20;
	    constraints.ipady = 0;
	    roiManipPanel = new JPanel(gridBagLayout);
	    roiManipPanel.add(m_roiManipBox,
			      new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0,
						     GridBagConstraints.WEST,
						     GridBagConstraints.BOTH,
						     new Insets(4, 0, 3, -80), 30, 2));
	    roiManipPanel.add(m_resetBoxButton, constraints);
	    // Bbox
	    m_bboxRoi = new JCheckBox("show BBox");
	    m_bboxRoi.addItemListener(new BBoxListener(true));
	    
	    // Starts selected, so the ROI starts relative to the full volume.
	    relativeBox = new JCheckBox("relative to full volume");
	    relativeBox.setSelected(true);
	    relativeToSubVolBox = new JCheckBox("relative to subvolume");
	    // Only this box has a listener; selecting the other box deselects this one through the
	    // ButtonGroup, and that DESELECTED event sets relative to false.
	    relativeToSubVolBox.addItemListener(new RelativeBoxListener());
	    relGroup = new ButtonGroup();
	    relGroup.add(relativeBox);
	    relGroup.add(relativeToSubVolBox);
	    roiPanel = new JPanel(new GridLayout(1,2));
	    roiPanel.add(relativeBox);
	    roiPanel.add(relativeToSubVolBox);
	    
	    roiPanel1 = new JPanel();
	    roiPanel1.setLayout(gridBagLayout);
	    JLabel flagsLabel = new JLabel("Flags");
	    // The order must match flagsValues in FlagsBoxListener, because the selected index is used
	    // directly as the array index.
	    String[] items = { "SUB_VOLUME", "EXCLUSION_BOX",
			       "CROSS", "CROSS_INVERT", "FENCE" };
	    JComboBox combo = new JComboBox(items);
	    combo.setPreferredSize(new Dimension(172, 20));
	    combo.addActionListener(new FlagsBoxListener(combo));

	    constraints = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						 GridBagConstraints.WEST,
						 GridBagConstraints.NONE,
						 new Insets(5, 5, 0, 4), 19, 0);
	    constraints.gridx = 0;
	    constraints.weightx = 0.0;
	    constraints.gridy = 0;
	    constraints.fill = GridBagConstraints.NONE;
	    constraints.anchor = GridBagConstraints.WEST;
	    constraints.insets = new Insets(5, 5, 0, 4);
	    constraints.ipadx = 19;
	    constraints.ipady = 0;
	    roiPanel1.add(flagsLabel, constraints);
	    constraints = new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
						 GridBagConstraints.CENTER,
						 GridBagConstraints.HORIZONTAL,
						 new Insets(5, 0, 4, 183), 0, 0);
	    roiPanel1.add(combo, constraints);
	    
	    grid = new GridLayout(4,1);
	    grid.setVgap(7);
	    roiBoxPanel = new JPanel(grid);
	    roiBoxPanel.setBorder(new TitledBorder
		    (BorderFactory.createEtchedBorder(Color.green,
						      new Color(148, 145, 140)),
		     "ROI Box"));
	    roiBoxPanel.add(roiManipPanel);
	    roiBoxPanel.add(m_bboxRoi);
	    roiBoxPanel.add(roiPanel);
	    roiBoxPanel.add(roiPanel1);
	    roiBoxPanel.setPreferredSize(new Dimension(392, 180));

	    JCheckBox constrainedBox = new JCheckBox("Constrained manip");
	    // The listener fires only on later changes, so this initial state does not write the
	    // manip's constrained field.
	    constrainedBox.setSelected(true);
	    constrainedBox.addItemListener(new ConstraintBoxListener());
	    JCheckBox applyGeoBox = new JCheckBox("Apply to geometry");
	    applyGeoBox.setSelected(true);
	    // Toggling inserts the ROI switch at index 0 of the slice group or removes index 0, so it
	    // relies on that switch being the first child.
	    applyGeoBox.addItemListener(new ApplyGeometryBoxListener());


	    SpringLayout layout = new SpringLayout();
	    setLayout(layout);
	    add(constrainedBox);
	    add(applyGeoBox);
	    add(subyPanel);
	    add(roiBoxPanel);
	    // Only vertical positions are chained here, in this order: constrainedBox, applyGeoBox,
	    // subyPanel, roiBoxPanel.
	    layout.putConstraint(SpringLayout.NORTH, applyGeoBox, 10,
				 SpringLayout.SOUTH, constrainedBox);
	    layout.putConstraint(SpringLayout.NORTH, subyPanel, 20,
				 SpringLayout.SOUTH, applyGeoBox);
	    layout.putConstraint(SpringLayout.NORTH, roiBoxPanel, 5,
				 SpringLayout.SOUTH, subyPanel);
	}
	
	/**
	 * Unchecking a selected box fires its DESELECTED listener, so this also puts the plain ROI
	 * back and hides both bounding boxes; boxes that are already unchecked fire nothing.
	 */
	public void reset() {
		m_roiManipBox.setSelected(false);
		m_subVolManipBox.setSelected(false);
		m_bboxRoi.setSelected(false);
		m_bboxSubVol.setSelected(false);
	}
	
	class ApplyGeometryBoxListener implements ItemListener {
	    public void itemStateChanged(ItemEvent event) {
		if (event.getStateChange() == ItemEvent.SELECTED) {
		    m_volRend.m_sliceGroup.
			insertChild(m_volRend.m_volRenderSwitch.m_volROISwitch,
				    0);
		}
		else if (event.getStateChange() == ItemEvent.DESELECTED) {
		    m_volRend.m_sliceGroup.removeChild(0);
		}
	    }
	}

	class ConstraintBoxListener implements ItemListener {
	    public void itemStateChanged(ItemEvent event) {
		// Forwards the checkbox state straight to the manip's constrained field.
		m_roiManip.constrained.setValue(event.getStateChange()==ItemEvent.SELECTED);
	    }
	}

	class FlagsBoxListener implements ActionListener {
		JComboBox<String> m_flagsBox;

	    public FlagsBoxListener(JComboBox<String> combo) {
		m_flagsBox = combo;
	    }
	    
	    public void actionPerformed(ActionEvent event) {
		int selected = m_flagsBox.getSelectedIndex();
		SoNode node;

		// the manip replaces the ROI node while one is shown
		if ((!m_roiManipActivated) && (!m_subVolManipActivated)) {
		    node = m_roi;
		}
		else {
		    node = m_roiManip;
		}
		SoROI.FlagsType flagsValues[] = {SoROI.FlagsType.SUB_VOLUME, SoROI.FlagsType.EXCLUSION_BOX,
		                SoROI.FlagsType.CROSS,
				SoROI.FlagsType.CROSS_INVERT, SoROI.FlagsType.FENCE};
		((SoROI)node).flags.setValue(flagsValues[selected]);

	    }
	}

	class RelativeBoxListener implements ItemListener {
	    public void itemStateChanged(ItemEvent event) {
	    	float[] bounds;
	    	SbVec3f translation;
	    	
		// retrieve whether roi is relative to the whole volume or to the
		// subVolume
		SoNode node;

		if ((!m_roiManipActivated) && (!m_subVolManipActivated)) {
		    node = m_roi;
		}
		else {
		    node = m_roiManip;
		}
		((SoROI)node).relative.setValue(event.getStateChange()
						== ItemEvent.SELECTED);
		// if action is relative to subVolume then change RoiBoxBBox
		// translation here
		if (((SoROI)node).relative.getValue()) {
			// The ROI box's bbox is refreshed first, then shifted by the first three values
			// returned for the subvolume bbox, so the two boxes line up.
			m_roiManipBoxBBox.update();
			bounds = m_roiManipSubVolBBox.getBBoxBounds();
			translation = new SbVec3f(bounds[0],bounds[1],bounds[2]);
			m_roiManipBoxBBox.setTranslation(translation);
		}
		else {
		    // When relative to the full volume, the ROI bbox keeps no offset.
		    m_roiManipBoxBBox.resetTranslation();
		}
	    }
	}

	class BBoxListener implements ItemListener {
		/**
		 * True for the ROI-box bbox and false for the subvolume bbox.
		 */
		private boolean m_roiBBox;
		
	    public BBoxListener(boolean roi) {
	    	m_roiBBox = roi;
	    }

	    public void itemStateChanged(ItemEvent event) {
			// -3 shows all children of a switch, -1 none
			if (event.getStateChange() == ItemEvent.SELECTED) {
				// The ROI switch must show its children for either bbox to render; unchecking
				// leaves it on and hides only the chosen bbox.
				m_volRend.m_volRenderSwitch.m_volROISwitch.whichChild.setValue(SoSwitch.SO_SWITCH_ALL);
			    if (m_roiBBox) {
			    	// update is called before showing, so the bbox reflects the current box
			    	// instead of an old one.
			    	m_roiManipBoxBBox.update();
			    	m_roiManipBoxBBox.whichChild.setValue(SoSwitch.SO_SWITCH_ALL);
			    }
			    else {
			    	m_roiManipSubVolBBox.update();
			    	m_roiManipSubVolBBox.whichChild.setValue(SoSwitch.SO_SWITCH_ALL);
			    }
			}
			else if (event.getStateChange() == ItemEvent.DESELECTED) {
			    if (m_roiBBox) {
			    	m_roiManipBoxBBox.whichChild.setValue(SoSwitch.SO_SWITCH_NONE);
			    }
			    else {
			    	m_roiManipSubVolBBox.whichChild.setValue(SoSwitch.SO_SWITCH_NONE);
			    }
			}
	    }
	}

	class ResetROIListener extends MouseAdapter {
	    public void mousePressed(MouseEvent event) {
		// A press does nothing unless the ROI-box mode is on, so a press cannot resize a manip
		// that is not in use.
		if (m_roiManipActivated) {
		    m_roiManip.box.setValue(m_volRend.m_volRenderSwitch.m_boxInitSize);
		}
	    }
	}

	class ResetSubVolListener extends MouseAdapter {
	    public void mousePressed(MouseEvent event) {
		if (m_subVolManipActivated) {
		    // Restores the subvolume stored at startup in m_subVolInitSize.
		    m_roiManip.subVolume.setValue(m_volRend.m_volRenderSwitch.m_subVolInitSize);
		}
	    }
	}

	class ManipBoxListener implements ItemListener {

		private boolean m_boxManip;


	    public ManipBoxListener(boolean isBox) {
	    	m_boxManip = isBox;
	    }

	    /**
	     * Swaps the SoROI and SoROIManip at the same scene-graph path and keeps both mode flags
	     * and the Reset buttons in step.
	     */
	    public void itemStateChanged(ItemEvent event) {
		// node currently in the scene: the manip while one is shown
		SoNode node;
	    if ((!m_roiManipActivated) && (!m_subVolManipActivated)) {
			node = m_roi;
			}
			else {
			node = m_roiManip;
			}
		// search for first occurence of node and get corresponding path
		SoSearchAction sn = new SoSearchAction();
		// Searching all children also reaches nodes under switches that are currently hidden;
		// getPath returns the first match under m_root.
		sn.setSearchingAll(true);
		sn.setNode(node);
		sn.apply(m_volRend.m_root);
		SoPath path = sn.getPath();
		// activate state change on the corresponding manip
		// if the manip is deactivated
		if (event.getStateChange() == ItemEvent.DESELECTED) {
			// The plain ROI is restored only when both boxes are unchecked, so leaving one mode
			// for the other keeps the manip in place.
			if ((!m_roiManipBox.isSelected()) &&
			(!m_subVolManipBox.isSelected()))
			m_roiManip.replaceManip(path, m_roi);
			if (m_boxManip) {
			m_roiManipActivated = false;
			}
			else {
			m_subVolManipActivated = false;
			}
		}
		// if the manip is activated
		else if (event.getStateChange() == ItemEvent.SELECTED) {
			// The switch is turned on before the swap so the new dragger is visible at once.
			m_volRend.m_volRenderSwitch.m_volROISwitch.whichChild.setValue(SoSwitch.SO_SWITCH_ALL);
			m_roiManip.replaceNode(path);
			((SoTabBoxDragger)m_roiManip.getDragger()).adjustScaleTabSize();
			SoMaterial mat = (SoMaterial) m_roiManip.getDragger().getPart("tabPlane1.scaleTabMaterial");
			// ROI box manip
			if (m_boxManip) {
			// Green tabs mark ROI-box mode and red tabs mark subvolume mode; boxOn chooses which
			// of the two boxes the dragger edits.
			mat.diffuseColor.setValue(0,1,0);
			mat.emissiveColor.setValue(0,1,0);
			m_roiManip.boxOn.setValue(true);
			m_roiManipActivated = true;
			// The own flag is set first, so the DESELECTED event this causes on the other box sees
			// a manip in the scene and only clears its own flag. For example, going from subvolume
			// to ROI box sets m_roiManipActivated, then unchecking the subvolume box clears
			// m_subVolManipActivated and leaves the manip attached.
			m_subVolManipBox.setSelected(false);
			}
			// subvolume manip
			else {
			mat.diffuseColor.setValue(1,0,0);
			mat.emissiveColor.setValue(1,0,0);
			m_roiManip.boxOn.setValue(false);
			m_subVolManipActivated = true;
			m_roiManipBox.setSelected(false);
			}
		    }
		// The buttons are refreshed after every event, so each one is enabled only while its mode
		// is active.
		m_resetSubVolButton.setEnabled(m_subVolManipActivated);
		m_resetBoxButton.setEnabled(m_roiManipActivated);
	    }
	}
}
