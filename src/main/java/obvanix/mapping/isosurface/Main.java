/*
 * Builds and shows an interactive scene that draws an isosurface, a wire-frame skin and optional
 * vectors over one of three sample volume meshes, all 10 by 10 by 10 cells. The constructor builds
 * the three meshes. start() then calls buildSceneGraph(), which creates the scene nodes and keeps
 * the ones the Swing controls change in fields. The iso value slider, the mesh combo box and the
 * two check boxes then change those nodes and the shared animation flag while the viewer is
 * running. The two inner callback classes only print extraction progress to standard output.
 */
package obvanix.mapping.isosurface;

import com.openinventor.inventor.actions.SoAction;
import com.openinventor.inventor.actions.SoGLRenderAction;
import com.openinventor.inventor.nodes.SoCallback;
import com.openinventor.inventor.nodes.SoDrawStyle;
import com.openinventor.inventor.nodes.SoLightModel;
import com.openinventor.inventor.nodes.SoPickStyle;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.nodes.SoShapeHints;
import com.openinventor.inventor.nodes.SoSwitch;
import com.openinventor.inventor.viewercomponents.awt.IViewerExaminer;
import com.openinventor.inventor.viewercomponents.awt.tools.SliderPanel;
import com.openinventor.obvanix.extractors.MiExtractorCallback;
import com.openinventor.obvanix.mapping.nodes.MoDataBinding;
import com.openinventor.obvanix.mapping.nodes.MoMesh;
import com.openinventor.obvanix.mapping.nodes.MoMeshIsosurface;
import com.openinventor.obvanix.mapping.nodes.MoMeshSkin;
import com.openinventor.obvanix.mapping.nodes.MoMeshVector;
import com.openinventor.obvanix.mapping.nodes.MoPredefinedColorMapping;
import com.openinventor.obvanix.mapping.nodes.MoScalarSetI;
import com.openinventor.obvanix.mapping.nodes.MoScalarSetIjk;
import com.openinventor.obvanix.mapping.nodes.MoVec3SetI;
import com.openinventor.obvanix.mapping.nodes.MoVec3SetIjk;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import obvanix.mapping.MyVec3Set;
import obvanix.mesh.MbSampleMeshBuilder;
import obvanix.mesh.data.MbScalarSetI;
import obvanix.mesh.data.MbScalarSetIjk;
import obvanix.mesh.geometry.MbMeshGeometry;
import obvanix.mesh.volumes.MbHexahedronMeshIjk;
import obvanix.mesh.volumes.MbVertexHexahedronMeshIjk;
import obvanix.mesh.volumes.MbVolumeMeshTetrahedron;

import util.Example;
import util.ViewerComponentsFactory;

public class Main extends Example {

    /**
     * Cell counts per axis; the same counts size all three meshes and the MyVec3Set built in
     * buildSceneGraph.
     */
    private static final int NUM_CELL_I = 10;
    private static final int NUM_CELL_J = 10;
    private static final int NUM_CELL_K = 10;

    /**
     * Shared between the Swing animation check box, which flips it, and the scene's render
     * callback, which reads it on each render. It is static, so every Main instance shares it.
     */
    private static boolean m_animateGeom = false;

    private IViewerExaminer m_renderArea;

    /**
     * The three prebuilt meshes; the combo box hands one of them to m_moMesh without rebuilding
     * it.
     */
    private MbVolumeMeshTetrahedron m_meshTetra;
    private MbHexahedronMeshIjk m_meshHexaIjk;
    private MbVertexHexahedronMeshIjk m_meshVertexHexaIjk;

    /**
     * Scene nodes that the UI listeners change after buildSceneGraph has created them, so start()
     * must build the scene before any listener can fire.
     */
    private MoMeshIsosurface m_isosurface;
    private MoMesh m_moMesh;
    private SoSwitch m_vectorSwitch;
    private MoPredefinedColorMapping m_colMap;
    private MoMeshSkin m_skin;
    private MoMeshVector m_vector;

    public Main() {
	// Opposite corners of the box that each sample mesh spans.
	double[] min = {0,0,0};
	double[] max = {10,10,10};
	
	MbSampleMeshBuilder meshBuilder = new MbSampleMeshBuilder();

	m_meshTetra = meshBuilder.getMeshTetrahedron(NUM_CELL_I,
                                                     NUM_CELL_J,
                                                     NUM_CELL_K,
                                                     min,
                                                     max);

	m_meshHexaIjk = meshBuilder.getHexahedronMeshIjk(NUM_CELL_I,
                                                         NUM_CELL_J,
                                                         NUM_CELL_K,
                                                         min,
                                                         max);
	m_meshVertexHexaIjk =
            meshBuilder.getVertexHexahedronMeshIjk(NUM_CELL_I,
                                                   NUM_CELL_J,
                                                   NUM_CELL_K,
                                                   min,
                                                   max);
    }

    public void start(){
	SoSeparator root = buildSceneGraph();

	// The scene graph has to exist before the viewer gets it and before the listeners below, which
	// use the node fields, are attached.
	m_renderArea = ViewerComponentsFactory.createViewerExaminer();

	// put the root node in the scene
	m_renderArea.setSceneGraph(root) ;
	m_renderArea.viewAll() ;

	// create slider for changing the isosurface value
	final SliderPanel slider = new SliderPanel(0, 200, 100);
	slider.addInfoText("Iso value : ");
	slider.setSliderSize(new Dimension(300,20));
	slider.addSliderPanelListener(new SliderPanel.Listener() {
		public void stateChanged(float val) {
		    // Moving the slider only changes the field; the isosurface node recomputes from the
		    // new value on its next render.
		    m_isosurface.isoValue.setValue(val);
		}
	    });

	// create CheckBox (JCheckBox) for animated geometry.
	// This will change the coordinate values of mesh
	final JCheckBox animCheckBox = new JCheckBox();
	animCheckBox.setText("animate the mesh geometry");
	animCheckBox.setSelected(m_animateGeom);
	animCheckBox.addItemListener(new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
		    // Toggles instead of reading isSelected, so each selection change must produce exactly
		    // one event. The mesh switch code below relies on setSelected(false) firing one event
		    // when the box was checked, which resets the flag to false.
		    m_animateGeom = !m_animateGeom;
		    // Touching the mesh forces a redraw, so the render callback runs and starts or stops
		    // moving the geometry.
		    m_moMesh.touch();
		}
	    });

	// create CheckBox (JCheckBox) for displaying the vectors
	// MoMeshVector and MoVec3SetIjk
	final JCheckBox vectorCheckbox = new JCheckBox();
	vectorCheckbox.setText("display vectors");
	vectorCheckbox.setSelected(m_animateGeom);
	vectorCheckbox.addItemListener(new ItemListener() {
		public void itemStateChanged(ItemEvent e) {
		    // -3 shows all children of the switch, -1 none
		    if(vectorCheckbox.isSelected()){
			m_vectorSwitch.whichChild.setValue(SoSwitch.SO_SWITCH_ALL);
		    } else {
			m_vectorSwitch.whichChild.setValue(SoSwitch.SO_SWITCH_NONE);
		    }
		}
	    });

	// Mesh selection
	JLabel meshLabel = new JLabel("  Mesh: ");
	String[] meshStrings = { "Tetrahedron",
                                 "Hexahedron IJK",
                                 "Vertex Hexahedron IJK"};

	final JComboBox meshBox = new JComboBox(meshStrings);
	meshBox.setSelectedIndex(0);
	meshBox.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		    // Each case points m_moMesh at a prebuilt mesh and rescales the color map to that
		    // mesh's $CellId range, so colors cover the full cell id range of the new mesh.
		    switch(meshBox.getSelectedIndex()){
                    case 0:
                        m_moMesh.setMesh(m_meshTetra);

                        MbScalarSetI scalarSetTetra =
                            m_meshTetra.getScalarSet("$CellId");

                        m_colMap.minValue.setValue((float)scalarSetTetra.getMin());
                        m_colMap.maxValue.setValue((float)scalarSetTetra.getMax());
                        // Only the tetrahedral mesh can animate, because the render callback edits
                        // only m_meshTetra's coordinates.
                        animCheckBox.setEnabled(true);

                        m_vector.scaleFactor.setValue(1);
                        break;

                    case 1:
                        m_moMesh.setMesh(m_meshHexaIjk);

                        MbScalarSetIjk scalarSetHexaIjk =
                            m_meshHexaIjk.getScalarSetIjk("$CellId");

                        m_colMap.minValue.setValue((float)scalarSetHexaIjk.getMin());
                        m_colMap.maxValue.setValue((float)scalarSetHexaIjk.getMax());
                        // Disabling alone would leave the flag on, so the render callback would
                        // keep moving the hidden tetrahedral mesh; unchecking fires the listener,
                        // which turns the flag off.
                        animCheckBox.setEnabled(false);
                        animCheckBox.setSelected(false);

                        m_vector.scaleFactor.setValue(1);
                        break;

                    case 2:
                        m_moMesh.setMesh(m_meshVertexHexaIjk);

                        MbScalarSetIjk scalarSetVertexHexaIjk =
                            m_meshVertexHexaIjk.getScalarSetIjk("$CellId");

                        m_colMap.minValue.setValue((float)scalarSetVertexHexaIjk.getMin());
                        m_colMap.maxValue.setValue((float)scalarSetVertexHexaIjk.getMax());
                        animCheckBox.setEnabled(false);
                        animCheckBox.setSelected(false);

                        // The vertex hexahedron mesh draws its vectors at a tenth of the scale
                        // used for the other two meshes.
                        m_vector.scaleFactor.setValue(0.1f);
                        break;
		    }
		}
	    });

	// JPanel for the UI
	JPanel uiPanel = new JPanel();
	uiPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED, null, null));
	GridBagLayout gridBag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	uiPanel.setLayout(gridBag);

	c.anchor = GridBagConstraints.LINE_START;
	c.weightx = 0.0;
	// Extra vertical padding applies only to the mesh label; it is reset before the other
	// components are laid out.
	c.ipady = 30;
	gridBag.setConstraints(meshLabel, c);
	c.ipady = 0;
	// REMAINDER makes each later component end its row, so the check boxes, slider and combo box
	// each sit on their own line.
	c.gridwidth = GridBagConstraints.REMAINDER;
	gridBag.setConstraints(animCheckBox, c);
	gridBag.setConstraints(vectorCheckbox, c);

	c.weightx = 1.0;
	gridBag.setConstraints(slider, c);

	gridBag.setConstraints(meshBox, c);

	uiPanel.add(animCheckBox);
	uiPanel.add(vectorCheckbox);
	uiPanel.add(meshLabel);
	uiPanel.add(meshBox);
	uiPanel.add(slider);

	Component panel = m_renderArea.getComponent();
	panel.setPreferredSize(new Dimension(600,500));

	this.setLayout(new BorderLayout());
	this.add(panel);
	this.add(uiPanel, BorderLayout.SOUTH);
    }

    public void stop() {
	m_renderArea.dispose() ;
    }

    private SoSeparator buildSceneGraph(){
	SoShapeHints hints = new SoShapeHints();
	// Declares clockwise vertex order for the shapes that follow in the root separator.
	hints.vertexOrdering.setValue(SoShapeHints.VertexOrderings.CLOCKWISE);

	// Mesh
	m_moMesh = new MoMesh();
	// The scene starts on the tetrahedral mesh, matching combo box index 0 and the enabled
	// animation check box.
	m_moMesh.setMesh(m_meshTetra);

        // Mesh animation
	SoCallback cb = new SoCallback();

	cb.setCallback(new SoCallback.CB(){
		// Counts only the renders done while animating, so the direction of motion continues where
		// it stopped when animation is turned back on.
		int m_numRender = 0;

		public void invoke(SoAction action){
		    // Other actions, such as picking or bounding box passes, must not move the mesh, or a
		    // single frame would shift it several times.
		    if(m_animateGeom && (action instanceof SoGLRenderAction)){
			MbMeshGeometry geom = m_meshTetra.getGeometry();
			// Uses getEndNodeId as the count of nodes, so the loop visits node ids 0 up to that
			// value minus one.
			long nbPoints = m_meshTetra.getTopology().getEndNodeId();

			double step;
			// Integer division alternates the direction every 20 renders. Renders 0 to 19 use -0.1
			// and renders 20 to 39 use +0.1, so each axis drifts by -2.0 and then returns, which
			// makes the mesh swing back and forth.
			if((m_numRender / 20) % 2 == 0){
			    step = -0.1;
			} else {
			    step = 0.1;
			}
			m_numRender++;

			for(long i = 0; i < nbPoints; i++){
			    double[] coord = geom.getCoord(i);
			    geom.setX(i, coord[0] + step);
			    geom.setY(i, coord[1] + step);
			    geom.setZ(i, coord[2] + step);
			}

			// Marks the geometry as changed so the extractors placed after this callback in the
			// root rebuild from the moved coordinates in the same traversal.
			geom.touch();
		    }
		}
	    });

	// Color map
	m_colMap = new MoPredefinedColorMapping();
	// The initial range comes from the tetrahedral mesh's $CellId set; the combo box listener
	// resets it whenever the mesh changes.
	m_colMap.minValue.setValue((float)m_meshTetra.getScalarSet("$CellId").getMin());
	m_colMap.maxValue.setValue((float)m_meshTetra.getScalarSet("$CellId").getMax());
	m_colMap.predefColorMap.setValue(MoPredefinedColorMapping.PredefColorMapping.STANDARD);

	// Data binding per cell
	MoDataBinding dataBinding = new MoDataBinding();
	// The scalar values are bound per cell, not per node.
	dataBinding.dataBinding.setValue(MoDataBinding.DataBinding.PER_CELL);

	MoScalarSetI scalarSetI = new MoScalarSetI();
	scalarSetI.setScalarSet(m_meshTetra.getScalarSet("$Sphere"));

	MoScalarSetIjk scalarSetIjk = new MoScalarSetIjk();
	scalarSetIjk.setScalarSet(m_meshVertexHexaIjk.getScalarSetIjk("$Sphere"));

	MoScalarSetI cellIdScalarSetI = new MoScalarSetI();
	cellIdScalarSetI.setScalarSet(m_meshTetra.getScalarSet("$CellId"));

	MoScalarSetIjk cellIdScalarSetIjk = new MoScalarSetIjk();
	cellIdScalarSetIjk.setScalarSet(m_meshHexaIjk.getScalarSetIjk("$CellId"));

	// Isosurface
	m_isosurface = new MoMeshIsosurface();
	// Starts at 100, the same as the slider's initial value, so the first surface matches the
	// slider position.
	m_isosurface.isoValue.setValue(100);
	// Selects by id which scalar set gives the iso value and which gives the surface colors.
	m_isosurface.isoScalarSetId.setValue(0);
	m_isosurface.colorScalarSetId.setValue(1);
	m_isosurface.setExtractorCallback(new MyIsosurfExtractorCallback());

	// Draw style
	SoDrawStyle drawStyle = new SoDrawStyle();
	drawStyle.style.setValue(SoDrawStyle.Styles.LINES);
	drawStyle.linePattern.setValue((short) 0xf0f0);

	SoPickStyle pickStyle = new SoPickStyle();
	pickStyle.style.setValue(SoPickStyle.Styles.UNPICKABLE);

	SoLightModel lightModel = new SoLightModel();
	lightModel.model.setValue(SoLightModel.Models.BASE_COLOR);

	// The skin uses the same color scalar set id as the isosurface.
	m_skin = new MoMeshSkin();
	m_skin.colorScalarSetId.setValue(1);
	m_skin.setExtractorCallback(new MySkinExtractorCallback());

	// Skin subtree
	SoSeparator skinSep = new SoSeparator();
	skinSep.addChild(drawStyle);
	skinSep.addChild(pickStyle);
	skinSep.addChild(lightModel);
	skinSep.addChild(m_skin);

	// Mesh of the isosurface
	MoMesh isoMesh = new MoMesh();
	// Connects this mesh node to the isosurface node, so the isosurface output is shown as a
	// separate mesh after the skin.
	isoMesh.connectFrom(m_isosurface);

	//----------------- vectors MoMeshVector/MoVec3SetIjk ------------------
	MyVec3Set vec3setIjk = new MyVec3Set(NUM_CELL_I, NUM_CELL_J, NUM_CELL_K);
	MoVec3SetI vec3setI = new MoVec3SetI();
	vec3setI.setVec3Set(vec3setIjk);

	MoVec3SetIjk vec3setIjkNode = new MoVec3SetIjk();
	vec3setIjkNode.setVec3Set(m_meshVertexHexaIjk.getVec3SetIjk("$MyGeometry"));

	// Holds the per node binding and the vector node. The vectors are shown only when the display
	// check box selects all children.
	m_vectorSwitch = new SoSwitch();

	MoDataBinding vectorPerNodeDataBinding = new MoDataBinding();
	vectorPerNodeDataBinding.dataBinding.setValue(MoDataBinding.DataBinding.PER_NODE);
	m_vector = new MoMeshVector();

	m_vectorSwitch.addChild(vectorPerNodeDataBinding);
	m_vectorSwitch.addChild(m_vector);
	//----------------------------------------------------------------------


	// Root
	SoSeparator root = new SoSeparator();

	// Children are traversed in order, so the mesh, the animation callback, the color map, the
	// binding and the scalar sets all come before the isosurface and skin extractors that use
	// them.
	root.addChild(hints);
	root.addChild(m_moMesh);
	root.addChild(cb);
	root.addChild(m_colMap);
	root.addChild(dataBinding);
	root.addChild(scalarSetI);
	root.addChild(scalarSetIjk);
	root.addChild(cellIdScalarSetI);
	root.addChild(cellIdScalarSetIjk);
	root.addChild(m_isosurface);
	root.addChild(skinSep);
	root.addChild(isoMesh);
	root.addChild(vec3setI);
	root.addChild(vec3setIjkNode);
	root.addChild(m_vectorSwitch);

	return root;
    }



    /**
     * demoMain receives the window title; the viewer and controls are created later in start().
     */
    public static void main(String[] argv) {
	Main app = new Main();
	app.demoMain("Isosurface Example");
    }


    /**
     * Reports skin extraction progress. A pass that recomputes the skin prints only the
     * computation message, and geometry updates are reported only when the skin itself is not
     * being recomputed.
     */
    class MySkinExtractorCallback implements MiExtractorCallback {

	public void beginCallback(boolean updateGeometry, boolean computeSkin,
                                  boolean updateDataset){
	    if(computeSkin){
		System.out.println("skin computation started");
	    } else if(updateGeometry){
		System.out.println("start updating geometry of the skin...");
	    }
	}

	public void endCallback(boolean updateGeometry, boolean computeSkin,
                                boolean updateDataset){
	    if(computeSkin){
		System.out.println("skin computation finished");
	    } else if(updateGeometry){
		System.out.println("skin geometry update finished...");
	    }
	}
    }

    /**
     * Unlike the skin callback, reports surface computation and dataset updates separately, so one
     * pass can print both messages.
     */
    class MyIsosurfExtractorCallback implements MiExtractorCallback {

	public void beginCallback(boolean updateGeometry, boolean computeSurface,
                                  boolean updateDataset){
	    if(computeSurface){
		System.out.println("isosurface computation started...");
	    }

	    if(updateDataset){
		System.out.println("dataset computation started...");
	    }
	}

	public void endCallback(boolean updateGeometry, boolean computeSurface,
                                boolean updateDataset){
	    if(computeSurface){
		System.out.println("isosurface computation finished");
	    }

	    if(updateDataset){
		System.out.println("dataset computation finished...");
	    }
	}
    }
}
