/*
 * Builds an Open Inventor MeshViz scene that draws streamlines through a 10×10×10 hexahedral mesh
 * spanning 0 to 100 on each axis, plus a Swing panel that switches the mesh type, the vector
 * binding and the vector display. buildSceneGraph creates the vector sets, the mesh and the jack
 * dragger, and stores in fields the nodes that the UI listeners later change, so it must run
 * before those listeners are created. Each drag of the dragger calls moveStreamSource, which maps
 * seven points on a small circle through the dragger's transform and writes them into the
 * streamline node's starting points. SpeedI and SpeedIjk expose the magnitude of each vector in a
 * MyVec3Set as a scalar set, one indexed linearly and one by i, j, k.
 */
package obvanix.mapping.streamlines;

import com.openinventor.inventor.SbMatrix;
import com.openinventor.inventor.SbRotation;
import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.draggers.SoDragger;
import com.openinventor.inventor.draggers.SoJackDragger;
import com.openinventor.inventor.misc.callbacks.SoDraggerCB;
import com.openinventor.inventor.nodes.SoLightModel;
import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.inventor.nodes.SoPickStyle;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.nodes.SoShapeHints;
import com.openinventor.inventor.nodes.SoSwitch;
import com.openinventor.inventor.viewercomponents.awt.IViewerExaminer;
import com.openinventor.obvanix.mapping.nodes.MoDataBinding;
import com.openinventor.obvanix.mapping.nodes.MoDrawStyle;
import com.openinventor.obvanix.mapping.nodes.MoMesh;
import com.openinventor.obvanix.mapping.nodes.MoMeshSkin;
import com.openinventor.obvanix.mapping.nodes.MoMeshStreamline;
import com.openinventor.obvanix.mapping.nodes.MoMeshVector;
import com.openinventor.obvanix.mapping.nodes.MoPredefinedColorMapping;
import com.openinventor.obvanix.mapping.nodes.MoScalarSetI;
import com.openinventor.obvanix.mapping.nodes.MoScalarSetIjk;
import com.openinventor.obvanix.mapping.nodes.MoVec3SetI;
import com.openinventor.obvanix.mapping.nodes.MoVec3SetIjk;
import com.openinventor.obvanix.mesh.StorageLayoutIJK;
import com.openinventor.obvanix.mesh.data.DataBinding;
import com.openinventor.obvanix.mesh.data.MiScalardSetI;
import com.openinventor.obvanix.mesh.data.MiScalardSetIjk;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EtchedBorder;

import obvanix.mapping.MyVec3Set;
import obvanix.mesh.MbSampleMeshBuilder;
import obvanix.mesh.volumes.MbHexahedronMeshIjk;
import obvanix.mesh.volumes.MbVertexHexahedronMeshIjk;
import obvanix.mesh.volumes.MbVolumeMeshHexahedron;

import util.Example;
import util.ViewerComponentsFactory;

public class Main extends Example {
  /**
   * Cell counts are passed both to the mesh builder and to MyVec3Set, so the vector data is sized
   * to the same grid as every mesh.
   */
  private static final int NUM_CELL_I = 10;
  private static final int NUM_CELL_J = 10;
  private static final int NUM_CELL_K = 10;
  /**
   * The center computed in buildSceneGraph is (MAX-MIN)/2, which is the box midpoint only while
   * MIN stays at zero.
   */
  private static final double[] MIN = {0, 0, 0};
  private static final double[] MAX = {100, 100, 100};
  /**
   * Points are spaced 2π/7 radians apart, about 0.898 radians each.
   */
  private static final int NUM_START_POINTS = 7;
  /**
   * The radius is in the dragger's local space; with the scale factor of 10 it becomes 2.5 world
   * units.
   */
  private static final float RADIUS_SRC_CIRCLE = 0.25F;

  private IViewerExaminer m_renderArea;
  private MbSampleMeshBuilder m_meshBuilder = new MbSampleMeshBuilder();
  /**
   * The plain hexahedron mesh is built when the object is created because it is the initial mesh;
   * the two IJK meshes below stay null until first chosen in the combo box.
   */
  private MbVolumeMeshHexahedron m_meshHexa = m_meshBuilder.getMeshHexahedron(NUM_CELL_I, NUM_CELL_J, NUM_CELL_K, MIN, MAX);
  private MbHexahedronMeshIjk m_meshHexaIjk = null;
  private MbVertexHexahedronMeshIjk m_meshVertexHexaIjk = null;
  private SbVec3f[] m_startPoints = new SbVec3f[NUM_START_POINTS];  // Points du cercle source qui ont été calculées par le dragger
  private MoMeshStreamline m_streamline;                // Nœud où appliquer les sources pour les tracés de streamlines
  private SoSwitch m_vectorSwitch;                       // Switch pour les vecteurs
  private MoDataBinding m_dataBinding;                   // Permet de changer le binding des données

  private MoMesh m_moMesh;         // Maillage sur lequel sont calculées les streamlines
  private MyVec3Set m_vecSetPerNode;
  private MyVec3Set m_vecSetPerCell;
  private MoVec3SetI m_moVec3SetI; // Vecteurs par nœud ou par cellule

    
  /**
   * Filling the array here matters because moveStreamSource calls setValue on each element, which
   * would fail on null on its first call.
   */
  public Main() {
    for (int i = 0; i < NUM_START_POINTS; ++i)
      m_startPoints[i] = new SbVec3f();
  }

  // Fonction appelée lors du demarrage de l'exemple
  @Override
  public void start() {
    // The scene graph is built before any listener exists, because the listeners dereference
    // m_vectorSwitch, m_moVec3SetI, m_dataBinding and m_moMesh.
    SoNode graph = buildSceneGraph();
    
    // Creation de la vue
    m_renderArea = ViewerComponentsFactory.createViewerExaminer();
    m_renderArea.setSceneGraph(graph);
    m_renderArea.viewAll();
    
    JCheckBox showVectorBox = new JCheckBox("Show vectors") ;
    // The box starts unchecked and a new SoSwitch shows no child by default, so vectors are hidden
    // until the box is ticked.
    showVectorBox.addItemListener(new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          // -3 : tous les enfants, -1 : aucun enfant
          m_vectorSwitch.whichChild.setValue(showVectorBox.isSelected() ? SoSwitch.SO_SWITCH_ALL : SoSwitch.SO_SWITCH_NONE);
        }
    });

    JLabel jlabel = new JLabel("Convert speed vectors into : ");

    final JRadioButton cellButton = new JRadioButton("cell values");
    // Only this button has a listener: the group keeps the two buttons exclusive, so choosing node
    // values deselects this one and runs the else branch. Vector set and binding are always
    // changed together so the data matches its binding.
    cellButton.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
	if (cellButton.isSelected()) {
	  m_moVec3SetI.setVec3Set(m_vecSetPerCell);
	  m_dataBinding.dataBinding.setValue(MoDataBinding.DataBinding.PER_CELL);
	} 
	else {
	  m_moVec3SetI.setVec3Set(m_vecSetPerNode);
	  m_dataBinding.dataBinding.setValue(MoDataBinding.DataBinding.PER_NODE);
	}
      }
    });    

    final JRadioButton nodeButton = new JRadioButton("node values");
    // Node values start selected to match the PER_NODE binding set in buildSceneGraph.
    nodeButton.setSelected(true);
    
    ButtonGroup group = new ButtonGroup();
    group.add(nodeButton);
    group.add(cellButton);

    JPanel toolsPanel = new JPanel();
        
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    toolsPanel.setLayout(gridbag);

    c.weightx = 0;
    c.weighty = 0;
    c.anchor = GridBagConstraints.LINE_START;
    c.insets = new Insets(0, 0, 5, 0);
    // setConstraints stores a copy, so later edits to c do not change constraints already set.
    gridbag.setConstraints(jlabel, c);
    gridbag.setConstraints(cellButton, c);
    c.weightx = 1;
    // REMAINDER ends a row: the checkbox sits alone on the first row, then label, cell button and
    // node button share the second.
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridbag.setConstraints(showVectorBox, c);
    gridbag.setConstraints(nodeButton, c);
    toolsPanel.add(showVectorBox);
    toolsPanel.add(jlabel);
    toolsPanel.add(cellButton);
    toolsPanel.add(nodeButton);

    JLabel label = new JLabel("Mesh       ");

    String[] mesh = {"Hexahedron", "Hexahedron IJK", "Vertex Hexahedron IJK"};
    final JComboBox cellTypeBox = new JComboBox(mesh);
    cellTypeBox.setSelectedIndex(0);
    cellTypeBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	// Cases 0 and 1 restore the radio state from the current binding after case 2 forced per-cell
	// values.
	switch(cellTypeBox.getSelectedIndex()) {
	case 0: // MbVolumeMeshHexahedron
	  m_moMesh.setMesh(m_meshHexa);
	  cellButton.setSelected(m_dataBinding.dataBinding.getValue(MoDataBinding.DataBinding.class) == MoDataBinding.DataBinding.PER_CELL);
	  cellButton.setEnabled(true);
	  nodeButton.setEnabled(true);
	  break;
	case 1: // MbHexahedronMeshIjk
	  // Each IJK mesh is built once on first selection and then reused.
	  if (m_meshHexaIjk == null) {
	    m_meshHexaIjk = m_meshBuilder.getHexahedronMeshIjk(NUM_CELL_I, NUM_CELL_J, NUM_CELL_K, MIN, MAX);
	  }
	  m_moMesh.setMesh(m_meshHexaIjk);
	  cellButton.setSelected(m_dataBinding.dataBinding.getValue(MoDataBinding.DataBinding.class) == MoDataBinding.DataBinding.PER_CELL);
	  cellButton.setEnabled(true);
	  nodeButton.setEnabled(true);
	  break;
	case 2: // MbVertexHexahedronMeshIjk
	  if (m_meshVertexHexaIjk == null) {
	    m_meshVertexHexaIjk = m_meshBuilder.getVertexHexahedronMeshIjk(NUM_CELL_I, NUM_CELL_J, NUM_CELL_K, MIN, MAX);
	  }
	  m_moMesh.setMesh(m_meshVertexHexaIjk);
	  // Selecting the cell button fires its listener, which switches to per-cell vectors and
	  // binding; both buttons are then locked until another mesh is chosen.
	  cellButton.setSelected(true);
	  cellButton.setEnabled(false);
	  nodeButton.setEnabled(false);
	  break;
	}
      }
    });

    JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    panel.add(label);
    panel.add(cellTypeBox);

    JPanel bottomPanel = new JPanel(new BorderLayout());
    bottomPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED, null, null));    
    bottomPanel.add(toolsPanel, BorderLayout.NORTH);
    bottomPanel.add(panel, BorderLayout.SOUTH);

    Component viewer = m_renderArea.getComponent();
    viewer.setPreferredSize(new Dimension(600, 500));
    
    setLayout(new BorderLayout());
    // With BorderLayout, add without a constraint places the viewer in the center.
    add(viewer);
    add(bottomPanel, BorderLayout.SOUTH);    
  }

  // Fonction appelée lors de l'arret de l'exemple
  @Override
  public void stop() {
    // Disposing the viewer on stop releases the render area created in start.
    m_renderArea.dispose();
  }

  // Fonction de création du graphe de scène
  private SoNode buildSceneGraph() {
    // Le champs de vecteur par noeud
    m_vecSetPerNode = new MyVec3Set(NUM_CELL_I, NUM_CELL_J, NUM_CELL_K, DataBinding.PER_NODE);
    // The per-node magnitudes also set the color range below.
    SpeedI speedI = new SpeedI(m_vecSetPerNode);

    // Le champs de vecteur par cellule
    m_vecSetPerCell = new MyVec3Set(NUM_CELL_I, NUM_CELL_J, NUM_CELL_K, DataBinding.PER_CELL);
    SpeedIjk speedIjk = new SpeedIjk(m_vecSetPerCell);

    // Définit dans quel sens sont calculées les normales 
    SoShapeHints shapeHints = new SoShapeHints();
    shapeHints.vertexOrdering.setValue(SoShapeHints.VertexOrderings.CLOCKWISE);

    // Maillage sur lequel sont calculées les streamlines
    m_moMesh = new MoMesh();
    m_moMesh.setMesh(m_meshHexa);

    // Rampe de couleurs
    MoPredefinedColorMapping mappingNode = new MoPredefinedColorMapping();
    // The color range comes from the per-node speed only: the lengths of the vectors MyVec3Set
    // reports as its minimum and maximum. Per-cell values are colored with the same range.
    mappingNode.minValue.setValue((float) speedI.getMin());
    mappingNode.maxValue.setValue((float) speedI.getMax());
    mappingNode.predefColorMap.setValue(MoPredefinedColorMapping.PredefColorMapping.STANDARD);

    // Permet de changer le binding des données
    m_dataBinding = new MoDataBinding();
    // The starting binding must agree with the node vector set given to m_moVec3SetI and with the
    // selected node button.
    m_dataBinding.dataBinding.setValue(MoDataBinding.DataBinding.PER_NODE);

    // Valeurs associées aux vecteurs
    m_moVec3SetI = new MoVec3SetI();
    m_moVec3SetI.setVec3Set(m_vecSetPerNode);

    // Identique à MoVec3SetI, mais pour les données IJK ayant un binding par cellule
    MoVec3SetIjk moVec3SetIjk = new MoVec3SetIjk();
    moVec3SetIjk.setVec3Set(m_vecSetPerCell);

    // Valeurs associées aux champs scalaires (les mêmes que les vecteurs, simplement elles contiennent la norme)
    MoScalarSetI moScalarSetI = new MoScalarSetI();
    moScalarSetI.setScalarSet(speedI);

    // Identique à MoScalarSetI, mais pour les données IJK ayant un binding par cellule
    MoScalarSetIjk moScalarSetIjk = new MoScalarSetIjk();
    moScalarSetIjk.setScalarSet(speedIjk);

    // Position du centre du cube
    SbVec3f coord = new SbVec3f((float) (MAX[0] - MIN[0]) / 2, (float) (MAX[1] - MIN[1]) / 2, (float) (MAX[2] - MIN[2]) / 2);

    // Facteur d'échelle de l'objet manipulé (dans ce cas, le "Jack")
    float factScale = (float) Math.max(Math.max((MAX[0] - MIN[0]), (MAX[1] - MIN[1])), (MAX[2] - MIN[2])) / 10.0F;

    // Objet manipulé par les interactions de l'utilisateur (dans ce cas, le "Jack")
    SoJackDragger dragger = new SoJackDragger();
    dragger.translation.setValue(coord);
    // This rotation takes the Y axis onto the X axis, a quarter turn about Z, so the source circle
    // drawn in the dragger's local XZ plane lies in the world YZ plane.
    dragger.rotation.setValue(new SbRotation(new SbVec3f(0, 1, 0), new SbVec3f(1, 0, 0)));
    dragger.scaleFactor.setValue(factScale, factScale, factScale);
    // The enclosing Main is passed as user data, while the callback reaches moveStreamSource
    // through its inner-class link.
    dragger.addMotionCallback(new MotionCallback(), this);

    // Représente les streamlines passant par la source actuelle
    m_streamline = new MoMeshStreamline();
    m_streamline.integrationStepLengthFactor.setValue(1d);
    m_streamline.colorScalarSetId.setValue(0);
    m_streamline.vec3SetId.setValue(0);
    // Called once here so the streamline has starting points before any drag happens.
    moveStreamSource(dragger);

    // Style de la sélection
    SoPickStyle pickStyle = new SoPickStyle();
    // Only nodes traversed after this one become unpickable, so the dragger, added earlier, still
    // receives mouse picks while skin, streamlines and vectors do not block them.
    pickStyle.style.setValue(SoPickStyle.Styles.UNPICKABLE);

    SoLightModel lightModel = new SoLightModel();
    // BASE_COLOR turns lighting off, so colors come straight from the color mapping.
    lightModel.model.setValue(SoLightModel.Models.BASE_COLOR);

    MoDrawStyle drawStyle = new MoDrawStyle();
    drawStyle.displayEdges.setValue(true);
    // Edges only, so the mesh shows as a wireframe and streamlines inside stay visible.
    drawStyle.displayFaces.setValue(false);

    MoMeshSkin skin = new MoMeshSkin();
    skin.colorScalarSetId.setValue(0);

    MoMesh streamMesh = new MoMesh();
    // streamMesh is connected to m_streamline, so it carries the streamline node's result rather
    // than the hexahedral mesh.
    streamMesh.connectFrom(m_streamline);

    m_vectorSwitch = new SoSwitch();
    MoMeshVector vector = new MoMeshVector();
    vector.scaleFactor.setValue(20F);

    SoSeparator root = new SoSeparator();

    // Graphe de la scène
    m_vectorSwitch.addChild(vector);  // Vecteurs affichés uniquement quand le switch est actif
    // Order matters for traversal: the mesh, color map, binding and data sets must come before the
    // dragger, streamline, skin and vectors that read them.
    root.addChild(shapeHints);
    root.addChild(m_moMesh);
    root.addChild(mappingNode);
    root.addChild(m_dataBinding);
    root.addChild(m_moVec3SetI);
    root.addChild(moVec3SetIjk);
    root.addChild(moScalarSetI);
    root.addChild(moScalarSetIjk);
    root.addChild(dragger);
    root.addChild(m_streamline);
    root.addChild(pickStyle);
    root.addChild(lightModel);
    root.addChild(drawStyle);
    root.addChild(skin);
    root.addChild(streamMesh);
    root.addChild(m_vectorSwitch);
    
    return root;
  }

  // Paramètre les points sur le cercle source des streamlines
  private void moveStreamSource(SoJackDragger dragger) {
    // Point source calculé pour tracer les streamlines
    SbVec3f translation = dragger.translation.getValue();
    SbVec3f scale = dragger.scaleFactor.getValue();
    SbRotation rotation = dragger.rotation.getValue();

    double val = 0d;
    double inc = 2 * Math.PI / NUM_START_POINTS;
    
    SbMatrix mat = new SbMatrix();
    // setTransform applies scale, then rotation, then translation, the same order the dragger uses
    // for its own geometry.
    mat.setTransform(translation, rotation, scale);
    
    // Example for i = 0 in the initial pose: local (0.25, 0, 0) scales to (2.5, 0, 0), rotates to
    // (0, -2.5, 0) and translates to (50, 47.5, 50).
    for (int i = 0; i < NUM_START_POINTS; ++i, val += inc) {
      m_startPoints[i].setValue((float) (RADIUS_SRC_CIRCLE * Math.cos(val)), 0F, (float) (RADIUS_SRC_CIRCLE * Math.sin(val)));
      m_startPoints[i] = mat.multVecMatrix(m_startPoints[i]);   
    }
    // All seven values are written from index 0, replacing the previous source each time.
    m_streamline.startingPoints.setValues(0, m_startPoints);
  }

  public static void main(String[] args) {
    new Main().demoMain("Streamlines Example");
  }
 
  class MotionCallback extends SoDraggerCB {
    public void invoke(SoDragger dragger) {
      // The cast holds because this callback is only added to the SoJackDragger in
      // buildSceneGraph.
      moveStreamSource((SoJackDragger) dragger);
    }
  }
    
  // Champ de vitesses (MiScalardSetI)
  class SpeedI implements MiScalardSetI {
    private MyVec3Set m_v; // Vitesses sur les noeuds/cellules de l'objet Mesh

    public SpeedI(MyVec3Set v) {
      m_v = v;
    }

    /**
     * Returns the length of the vector reported as the minimum, not a minimum over magnitudes.
     */
    public double getMin() {
      return m_v.getMin().length();
    }

    public double getMax() {
      return m_v.getMax().length();
    }

    @Override
    public long getTimeStamp() {
      return m_v.getTimeStamp();
    }
    
    @Override
    public String getName() {
      return "Speed";
    }

    @Override
    public DataBinding getBinding() {
      return m_v.getBinding();
    }

    @Override
    public double get(long index) {
      // The long index is narrowed to int before the lookup.
      double[] d = m_v.get((int)index);

      double x = d[0];
      double y = d[1];
      double z = d[2];

      // On retourne la norme de la vitesse
      return Math.sqrt((x * x) + (y * y) + (z * z));
    }	
  }

  // Champ de vitesses (MiScalardSetIjk)
  class SpeedIjk implements MiScalardSetIjk {
    private MyVec3Set m_v; // Vitesses sur les noeuds/cellules de l'objet Mesh

    public SpeedIjk(MyVec3Set v) {
      m_v = v;
    }

    public double getMin() {
      return m_v.getMin().length();
    }

    public double getMax() {
      return m_v.getMax().length();
    }

    @Override
    public long getTimeStamp() {
      return m_v.getTimeStamp();
    }
 
    @Override
    public String getName() {
      return "Speed";
    }

    @Override
    public DataBinding getBinding() {
      return m_v.getBinding();
    }

    @Override
    public double get(int i, int j, int k) {
      // Looks up the vector by cell coordinates instead of by linear index as SpeedI does.
      double[] d = m_v.get(i, j, k);

      double x = d[0];
      double y = d[1];
      double z = d[2];

      // On retourne la norme de la vitesse
      return Math.sqrt((x * x) + (y * y) + (z * z));
    }

    @Override
    public StorageLayoutIJK getStorageLayout() {
      // Declares KJI as the storage layout to the mapping library for ijk access.
      return StorageLayoutIJK.KJI;
    }
  }
}
