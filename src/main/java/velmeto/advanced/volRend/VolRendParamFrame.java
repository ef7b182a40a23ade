/*
 * Builds the VolRend parameter window: a tree of parameter categories on the left, the panel for
 * the selected node on the right, and a message pane below that receives all standard output and
 * standard error. Each tree node carries a ParamNode with a label and an optional panel. Selecting
 * a node swaps its panel into m_paramPanel, and selecting a node without a panel moves the
 * selection to its first child. All panels are built up front in makeParamTree and share the
 * VolRend scene objects, and an exit button closes the viewer's outermost window.
 */
package velmeto.advanced.volRend;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Parameter frame for the VolRend example. This frame contains an option panel
 * and a message panel.
 */

public class VolRendParamFrame extends JFrame {

	private VolRend m_volRend;
	private JSplitPane m_mainSplitPane = new JSplitPane();
	private JSplitPane m_paramSplitPane = new JSplitPane();
	private JTree m_paramTree;
	/**
	 * The single host for the panel being shown; its contents are replaced on every tree
	 * selection.
	 */
	private JPanel m_paramPanel;
	/**
	 * Target of both redirected console streams; it is created in the field initializer so that it
	 * exists before the constructor body redirects the streams.
	 */
	private MessageTextPane m_messagePane = new MessageTextPane();

	public VolRendParamFrame(VolRend ex) {
		m_volRend = ex;
		// The streams are redirected before jbInit, so stack traces printed while the panels are
		// built already land in the message pane. The flag is true for the error stream and false
		// for standard output, and autoflush makes each println appear at once.
		System.setErr(new PrintStream(new VolRendOutputStream(m_messagePane,
				true), true));
		System.setOut(new PrintStream(new VolRendOutputStream(m_messagePane,
				false), true));

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		Toolkit.getDefaultToolkit().setDynamicLayout(true);
		setTitle("VelmeTo Example");
		this.pack();

		// The data file is checked only after the window is built, so the warning goes to the
		// message pane rather than the console.
		File voxFile = new File(m_volRend.m_volData.fileName.getValue());

		if (!voxFile.exists())
			System.err
					.println("Inventor error: SoVolumeData: Unable to load data. Check file location");
	}

	/** GUI settings. */
	private void jbInit() throws Exception {

		m_paramPanel = new JPanel();
		m_paramPanel.setPreferredSize(new Dimension(475, 400));
		m_paramPanel.setLayout(new BorderLayout());
		m_paramPanel.addContainerListener(new ContainerAdapter() {
			public void componentAdded(ContainerEvent evt) {
			}
		});
		JScrollPane paramPanelScroll = new JScrollPane(m_paramPanel);

		// The option tree
		makeParamTree();
		// makeParamTree must run before this line because it is what creates m_paramTree.
		JScrollPane paramTreeScroll = new JScrollPane(m_paramTree);
		m_paramSplitPane.add(paramTreeScroll, "left");
		m_paramSplitPane.add(paramPanelScroll, "right");
		m_paramSplitPane.setContinuousLayout(true);
		m_paramSplitPane.setOneTouchExpandable(true);

		// The message panel
		m_messagePane.setEditable(false);
		JScrollPane messageScroll = new JScrollPane(m_messagePane);
		messageScroll.setBorder(new TitledBorder(new EtchedBorder(),
				"Messages"));
		messageScroll.setPreferredSize(new Dimension(700, 150));

		m_mainSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		m_mainSplitPane.setContinuousLayout(true);
		m_mainSplitPane.setOneTouchExpandable(true);
		m_mainSplitPane.add(m_paramSplitPane, "top");
		m_mainSplitPane.add(messageScroll, "bottom");

		JButton exit = new JButton("Exit VolRend");
		// The listener reacts to a mouse press, so the close starts as soon as the button goes
		// down and only a mouse click triggers it.
		exit.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent me) {
				// Climbs from the viewer's component to the outermost container. The cast needs
				// that container to be a Frame, and the call needs at least one registered window
				// listener; otherwise a ClassCastException or ArrayIndexOutOfBoundsException is
				// thrown.
				Container c = m_volRend.m_viewer.getComponent().getParent();
				while (c.getParent() != null)
					c = c.getParent();
				Frame f = (Frame) c;
				// The first listener is called directly instead of an event being posted, so any
				// other window listeners on that frame are not notified.
				f.getWindowListeners()[0].windowClosing(new WindowEvent(f,
						WindowEvent.WINDOW_CLOSING));
			}
		});

		this.getContentPane().add(m_mainSplitPane, BorderLayout.CENTER);
		this.getContentPane().add(exit, BorderLayout.SOUTH);

	}

	/** Side panel building. */
	private void makeParamTree() {

		// The root has an empty label and no panel, like the other grouping nodes.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(new ParamNode("", null));
		m_paramTree = new JTree(root);

		DefaultMutableTreeNode decorationNode = new DefaultMutableTreeNode(
				new ParamNode("Decoration", new DecorationPanel(m_volRend,
						VolRendParamFrame.this)));

		DefaultMutableTreeNode volRenderingNode = new DefaultMutableTreeNode(
				new ParamNode("Volume Rendering", new VolumeRenderPanel(
						m_volRend)));

		VolumeColormapPanel vcmp = new VolumeColormapPanel(m_volRend);

		DefaultMutableTreeNode volColorMapNode = new DefaultMutableTreeNode(
				new ParamNode("Volume ColorMap", vcmp));

		DefaultMutableTreeNode textureNode = new DefaultMutableTreeNode(
				new ParamNode("Texture", new TexturePanel(m_volRend)));

		GeomControlPanel gcp = new GeomControlPanel(m_volRend);

		DefaultMutableTreeNode geomControlNode = new DefaultMutableTreeNode(
				new ParamNode("Geometry Control", gcp));

		DefaultMutableTreeNode materialAndLightNode = new DefaultMutableTreeNode(
				new ParamNode("Material and Lighting", new MatAndLightPanel(
						m_volRend)));

		DefaultMutableTreeNode sliceRenderingNode = new DefaultMutableTreeNode(
				new ParamNode("Slice Rendering", null));

		SliceColormapPanel scp = new SliceColormapPanel(m_volRend);
		DefaultMutableTreeNode sliceColorMapNode = new DefaultMutableTreeNode(
				new ParamNode("Slice ColorMap", scp));

		// The ortho node starts without a panel because MainOrthoSlicesPanel needs both the tree
		// and this tree node. setPanel fills the panel in right after.
		ParamNode orthoNode = new ParamNode("Ortho Slice");
		DefaultMutableTreeNode orthoSliceNode = new DefaultMutableTreeNode(
				orthoNode);

		MainOrthoSlicesPanel oslp = new MainOrthoSlicesPanel(m_volRend,
				m_paramTree, orthoSliceNode);

		orthoNode.setPanel(oslp);

		ObliqueSlicePanel osp = new ObliqueSlicePanel(m_volRend.m_sliceGroup);

		DefaultMutableTreeNode obliqueSliceNode = new DefaultMutableTreeNode(
				new ParamNode("Oblique Slice", osp));

		DefaultMutableTreeNode volGeomNode = new DefaultMutableTreeNode(
				new ParamNode("Volume Geometry Node", new VolGeomNodePanel(
						m_volRend.m_sliceGroup)));

		ROIPanel roip = new ROIPanel(m_volRend);

		DefaultMutableTreeNode roiNode = new DefaultMutableTreeNode(
				new ParamNode("Region of Interest", roip));

		DefaultMutableTreeNode ldmControlNode = new DefaultMutableTreeNode(
				new ParamNode("LDM Control", null));

		DefaultMutableTreeNode visualFeedbackNode = new DefaultMutableTreeNode(
				new ParamNode("Visual Feedback", new VisualFeedbackPanel(
						m_volRend.m_volData)));

		LDMOptionsPanel ldmop = new LDMOptionsPanel(m_volRend.m_volData);

		DefaultMutableTreeNode optionsNode = new DefaultMutableTreeNode(
				new ParamNode("Options", ldmop));

		DefaultMutableTreeNode memoryControlNode = new DefaultMutableTreeNode(
				new ParamNode("Main Memory Control Parameters",
						new MemControlPanel(m_volRend.m_volData)));

		DefaultMutableTreeNode volumeTexturingNode = new DefaultMutableTreeNode(
				new ParamNode("Control Parameter for Volume Texturing",
						new VolTextControlPanel(m_volRend.m_volData)));

		DefaultMutableTreeNode slicesTexturingNode = new DefaultMutableTreeNode(
				new ParamNode("Control Parameter for Slices Texturing",
						new SlicesTextControlPanel(m_volRend.m_volData)));

		// DataSetPanel receives these seven panels, so each one must be built before it; the array
		// indexes fix the order it gets them in.
		VolRendPanel[] cps = new VolRendPanel[7];
		cps[0] = vcmp;
		cps[1] = scp;
		cps[2] = gcp;
		cps[3] = oslp;
		cps[4] = osp;
		cps[5] = roip;
		cps[6] = ldmop;

		DefaultMutableTreeNode dataSetNode = new DefaultMutableTreeNode(
				new ParamNode("DataSet", new DataSetPanel(m_volRend, cps)));

		// Children are attached only after all panels exist, and the order of these add calls sets
		// the display order under each heading.
		volRenderingNode.add(volColorMapNode);
		volRenderingNode.add(textureNode);
		volRenderingNode.add(geomControlNode);
		volRenderingNode.add(materialAndLightNode);
		sliceRenderingNode.add(sliceColorMapNode);
		sliceRenderingNode.add(orthoSliceNode);
		sliceRenderingNode.add(obliqueSliceNode);
		sliceRenderingNode.add(volGeomNode);
		ldmControlNode.add(visualFeedbackNode);
		ldmControlNode.add(optionsNode);
		ldmControlNode.add(memoryControlNode);
		ldmControlNode.add(volumeTexturingNode);
		ldmControlNode.add(slicesTexturingNode);

		// The root's children in display order. DataSet is added first, so it becomes row 1, just
		// under the root row.
		root.add(dataSetNode);
		root.add(decorationNode);
		root.add(volRenderingNode);
		root.add(sliceRenderingNode);
		root.add(roiNode);
		root.add(ldmControlNode);

		// The row count is reread on each pass, so rows revealed by an expansion are visited later
		// in the same loop and every level opens.
		for (int i = 0; i < m_paramTree.getRowCount(); i++)
			m_paramTree.expandRow(i);

		// The listener is attached before row 1 is selected, so the DataSet panel appears at
		// startup through the normal selection path.
		m_paramTree.addTreeSelectionListener(new ParamTreeSelectionListener());
		m_paramTree.setSelectionRow(1);
		m_paramTree.setCellRenderer(new ParamTreeCellRenderer());
	}

	/**
	 * The tree relies on a rule: every node without a panel must have children, or getFirstChild
	 * throws NoSuchElementException. The root, Slice Rendering and LDM Control depend on this.
	 */
	class ParamTreeSelectionListener implements TreeSelectionListener {
		public void valueChanged(TreeSelectionEvent tsevt) {
			// Every node, the root included, holds a ParamNode.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) tsevt
					.getPath().getLastPathComponent();
			ParamNode pnode = (ParamNode) node.getUserObject();

			// removeAll runs before anything is added, so only one panel is shown at a time.
			m_paramPanel.removeAll();
			JPanel p = pnode.getPanel();
			if (p != null)
				m_paramPanel.add(p, BorderLayout.CENTER);
			else
				m_paramTree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) node
						.getFirstChild()).getPath()));
			// The parent is the scroll pane's viewport. Validating and repainting it lays out and
			// draws the new panel after the removeAll and add calls.
			m_paramPanel.getParent().validate();
			m_paramPanel.getParent().repaint();
		}
	}

	/**
	 * A single label instance is reused for every row and reconfigured on each call.
	 */
	class ParamTreeCellRenderer extends JLabel implements TreeCellRenderer {
		private final Color BK_COLOR = new Color(204, 204, 255);
		private final Color m_textColor = UIManager
				.getColor("Tree.TextForeground");
		protected boolean m_selected;

		public ParamTreeCellRenderer() {
			// The label is not opaque, so JLabel paints no background of its own; paintComponent
			// draws the selection color instead.
			setOpaque(false);
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean isSelected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

			setText(node.getUserObject().toString());

			Font f = m_paramTree.getFont();
			// The root and its direct children (those whose parent or grandparent is null) are
			// drawn bold; the leaves below them use the plain tree font.
			if (node.getParent() == null || node.getParent().getParent() == null)
				setFont(new Font(f.getName(), Font.BOLD, f.getSize()));
			else
				setFont(f);

			// The text color is fixed from the look and feel, so a selected row is marked only by
			// the background fill in paintComponent.
			setForeground(m_textColor);
			m_selected = isSelected;

			return this;
		}

		public void paintComponent(Graphics g) {
			if (m_selected) {
				g.setColor(BK_COLOR);
				// The fill is drawn before super.paintComponent, so the label text is painted over
				// it.
				g.fillRect(0, 0, getWidth(), getHeight());
			}
			super.paintComponent(g);
		}
	}
}
