/*
 * Shows a vector field on a 10 x 10 x 10 hexahedral IJK mesh through mapping nodes in an Open
 * Inventor viewer, with Swing controls under the view. The constructor builds the mesh. start()
 * then builds the scene graph and only after that the options panel, whose widgets read their
 * first values from nodes that buildSceneGraph creates. The scene graph stacks mesh, data binding,
 * vector and magnitude sets, cell range, optional cell filter and color map ahead of the
 * MoMeshVector that draws them. Each control writes straight into a field of one of those shared
 * nodes, and the alternate hexahedron mesh is built only when it is first chosen.
 */
package obvanix.mapping.vectors;

import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.nodes.SoShapeHints;
import com.openinventor.inventor.nodes.SoSwitch;
import com.openinventor.inventor.viewercomponents.awt.IViewerExaminer;
import com.openinventor.inventor.viewercomponents.awt.tools.SliderPanel;
import com.openinventor.obvanix.mapping.nodes.MoCellFilter;
import com.openinventor.obvanix.mapping.nodes.MoCellRanges;
import com.openinventor.obvanix.mapping.nodes.MoDataBinding;
import com.openinventor.obvanix.mapping.nodes.MoMesh;
import com.openinventor.obvanix.mapping.nodes.MoMeshVector;
import com.openinventor.obvanix.mapping.nodes.MoPredefinedColorMapping;
import com.openinventor.obvanix.mapping.nodes.MoScalarSetI;
import com.openinventor.obvanix.mapping.nodes.MoScalarSetIjk;
import com.openinventor.obvanix.mapping.nodes.MoVec3SetI;
import com.openinventor.obvanix.mapping.nodes.MoVec3SetIjk;
import com.openinventor.obvanix.mesh.cell.MiCellFilterIjk;
import com.openinventor.obvanix.mesh.data.DataBinding;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import obvanix.mapping.MyVec3Set;
import obvanix.mesh.MbSampleMeshBuilder;
import obvanix.mesh.volumes.MbHexahedronMeshIjk;
import obvanix.mesh.volumes.MbVertexHexahedronMeshIjk;

import util.Example;
import util.ViewerComponentsFactory;

public class Main extends Example {
    /**
     * Fixed size for the text labels of the six range sliders, so their slider rows line up.
     */
    private final static Dimension SLIDER_TEXT_DIM = new Dimension(60, 20);

    // Number of cells
    private final static int NUM_CELL_I = 10;
    /**
     * Cell counts per axis; they size the mesh, both vector sets, the initial cell range and the
     * 0..N-1 bounds of the range sliders.
     */
    private final static int NUM_CELL_J = 10;
    private final static int NUM_CELL_K = 10;

    // Datas
    private IViewerExaminer m_renderArea;

    /**
     * Shared by the constructor and the mesh combo listener, which builds the second mesh from it.
     */
    private MbSampleMeshBuilder m_meshBuilder = new MbSampleMeshBuilder();
    /**
     * Mesh shown at start and whenever the combo is set back to index 1.
     */
    private MbVertexHexahedronMeshIjk m_meshVertexHexaIjk;
    /**
     * Stays null until "Hexahedron IJK" is first picked in the mesh combo, which then builds it
     * once and keeps it.
     */
    private MbHexahedronMeshIjk m_meshHexaIjk;

    // Nodes
    private MoMesh m_moMesh;
    /**
     * These nodes are assigned in buildSceneGraph and read later by the option widgets and their
     * listeners, so buildSceneGraph must run before buildOptionsPanel.
     */
    private MoPredefinedColorMapping m_colMap;
    private MoMeshVector m_vectors;
    private SoSwitch m_cellFilterSwitch;
    private MoCellRanges m_cellRanges;
    private MoDataBinding m_moDataBinding;


    /**
     * Bounds of 0..10 with 10 cells per axis give cells one unit wide.
     */
    public Main() {
        // build mesh
        double[] min = { 0, 0, 0 };
        double[] max = { 10, 10, 10 };
        // The default mesh is built eagerly here, so it is ready before start() hands it to
        // MoMesh.
        m_meshVertexHexaIjk = m_meshBuilder.getVertexHexahedronMeshIjk ( NUM_CELL_I, NUM_CELL_J, NUM_CELL_K, min, max );
        // Null marks the hexahedron mesh as not yet built; the mesh combo listener tests for it.
        m_meshHexaIjk = null;
    }


    /**
     * Order matters: the scene graph must exist before the viewer and before the options panel,
     * which reads node fields.
     */
    @Override
    public void start() {
        // Create scene graph
        SoSeparator root = buildSceneGraph();
        m_renderArea = ViewerComponentsFactory.createViewerExaminer();
        // The scene graph has to be set before viewAll, which fits the camera to what the graph
        // contains.
        m_renderArea.setSceneGraph ( root );
        // fit mesh to display area
        m_renderArea.viewAll();
        Component renderView = m_renderArea.getComponent();
        renderView.setPreferredSize ( new Dimension(600, 500) );

        // GUI
        setLayout ( new BorderLayout() );
        add ( renderView );
        // buildOptionsPanel dereferences m_vectors, m_moDataBinding, m_cellFilterSwitch and
        // m_cellRanges, all set by the buildSceneGraph call above.
        add ( buildOptionsPanel(), BorderLayout.SOUTH );
    }


    /**
     * Releases the viewer made in start(); m_renderArea is only set there, so start() must have
     * run first.
     */
    @Override
    public void stop() {
        m_renderArea.dispose();
    }


    /**
     * Creates every mapping node, keeps the ones the GUI changes in fields, and returns a
     * separator holding them in traversal order.
     */
    private SoSeparator buildSceneGraph() {
        // The shape hints node is configured but not added to the scene graph
        SoShapeHints shapeHints = new SoShapeHints();
        shapeHints.vertexOrdering.setValue ( SoShapeHints.VertexOrderings.CLOCKWISE );

        // Mesh informations
        m_moMesh = new MoMesh();
        m_moMesh.setMesh ( m_meshVertexHexaIjk );

        // Data binding
        m_moDataBinding = new MoDataBinding();
        // Starts as PER_CELL; the data binding combo reads this value for its initial selection.
        m_moDataBinding.dataBinding.setValue ( MoDataBinding.DataBinding.PER_CELL );

        // One vector set per node and one per cell, both on the same cell counts. Each Magnitude
        // is an inner-class instance tied to its own vector set, used as a scalar set.
        MyVec3Set vectorsPerNode = new MyVec3Set ( NUM_CELL_I, NUM_CELL_J, NUM_CELL_K, DataBinding.PER_NODE );
        vectorsPerNode.setName ( "MyVec3Set_per_node" );
        // The qualified "vectorsPerNode.new" ties this Magnitude to the per-node vector set, not
        // the per-cell one.
        MyVec3Set.Magnitude magnitudePerNode = vectorsPerNode.new Magnitude();
        MyVec3Set vectorsPerCell = new MyVec3Set ( NUM_CELL_I, NUM_CELL_J, NUM_CELL_K, DataBinding.PER_CELL );
        vectorsPerCell.setName ( "MyVec3SetI_per_cell" );
        MyVec3Set.Magnitude magnitudePerCell = vectorsPerCell.new Magnitude();

        // Data sets
        MoVec3SetI vectorsPerNodeIField = new MoVec3SetI();
        vectorsPerNodeIField.setVec3Set ( vectorsPerNode );

        MoVec3SetIjk vectorsPerCellIField = new MoVec3SetIjk();
        vectorsPerCellIField.setVec3Set ( vectorsPerCell );

        MoScalarSetI magnitudePerNodeIField = new MoScalarSetI();
        magnitudePerNodeIField.setScalarSet ( magnitudePerNode );

        MoScalarSetIjk magnitudePerCellIField = new MoScalarSetIjk();
        magnitudePerCellIField.setScalarSet ( magnitudePerCell );

        m_colMap = new MoPredefinedColorMapping();
        // The color range is the min and max of the per-cell magnitudes, taken once here; later
        // changes in the GUI do not update it.
        m_colMap.minValue.setValue ( (float) magnitudePerCell.getMin() );
        m_colMap.maxValue.setValue ( (float) magnitudePerCell.getMax() );
        m_colMap.predefColorMap.setValue ( MoPredefinedColorMapping.PredefColorMapping.STANDARD );

        // the range gives cell subset
        m_cellRanges = new MoCellRanges();
        // The range covers cells 0..9 on every axis, so at start no cell is excluded. Index 0, 1
        // and 2 of min and max are the I, J and K bounds that the range sliders later write with
        // set1Value.
        long[] min = new long[] { 0, 0, 0 };
        m_cellRanges.min.setValues ( 0, min );
        long[] max = new long[] { NUM_CELL_I-1, NUM_CELL_J-1, NUM_CELL_K-1 };
        m_cellRanges.max.setValues ( 0, max );

        MoCellFilter moCellFilter = new MoCellFilter();
        // The filter node sits inside a switch, so it can be turned on and off without changing
        // the graph's structure.
        moCellFilter.setCellFilter ( new CellFilterIjk() );
        m_cellFilterSwitch = new SoSwitch();
        m_cellFilterSwitch.addChild ( moCellFilter );
        // Starts with the filter off; the "Cell filter" checkbox switches between NONE and ALL.
        m_cellFilterSwitch.whichChild.setValue ( SoSwitch.SO_SWITCH_NONE );

        // Create the vectors representation
        m_vectors = new MoMeshVector();
        m_vectors.vectorSetId.setValue ( 0 ); // select the first vectorSet
        m_vectors.colorScalarSetId.setValue ( 0 ); // select the first scalarSet
        // A scale of 1 also sets the scale slider range, which is built as 0 to twice this value.
        m_vectors.scaleFactor.setValue ( 1.0f );
        m_vectors.shiftFactor.setValue ( 0f );
        // Arrows start off; the "Display arrows" checkbox reads this value for its initial state.
        m_vectors.arrow.setValue ( false );

        // Create a separator and append all the mesh nodes
        SoSeparator root = new SoSeparator();
        root.addChild ( m_moMesh );
        root.addChild ( m_moDataBinding );
        root.addChild ( vectorsPerNodeIField );
        root.addChild ( vectorsPerCellIField );
        root.addChild ( magnitudePerNodeIField );
        root.addChild ( magnitudePerCellIField );
        root.addChild ( m_cellRanges );
        root.addChild ( m_cellFilterSwitch );
        root.addChild ( m_colMap );
        root.addChild ( m_vectors );

        return root;
    }


    /**
     * Builds three titled panels (vectors, cell range and filter, mesh). Each widget takes its
     * initial value from the matching node field and writes changes back into that field.
     */
    private JPanel buildOptionsPanel() {
        // Vectors
        JPanel vectorsPanel = new JPanel();
        vectorsPanel.setBorder ( new TitledBorder ( new EtchedBorder(), "Vectors", TitledBorder.LEADING, TitledBorder.TOP ) );
        vectorsPanel.setLayout ( new GridLayout ( 0, 1, 0, 10 ) );

        JPanel arrowPanel = new JPanel();
        arrowPanel.setLayout ( new BorderLayout() );
        final JCheckBox arrows = new JCheckBox ( "Display arrows" );
        // Read from the node rather than hard-coded, so the checkbox matches the scene at start.
        arrows.setSelected ( m_vectors.arrow.getValue() );
        arrows.addItemListener ( new ItemListener() {
            public void itemStateChanged ( ItemEvent e ) {
                m_vectors.arrow.setValue ( arrows.isSelected() );
            }
        });
        arrowPanel.add ( arrows, BorderLayout.WEST );

        JPanel dataBindingPanel = new JPanel();
        dataBindingPanel.setLayout ( new BorderLayout() );
        JLabel dataBindingText = new JLabel ( "    Data binding: " );
        dataBindingPanel.add ( dataBindingText, BorderLayout.WEST );
        // The order of these entries is what the switch below relies on (0 AUTO, 1 PER_CELL, 2
        // PER_NODE). The strings are the enum constant names, so the setSelectedItem with name()
        // further down matches one of them.
        String[] ids = { "AUTO", "PER_CELL", "PER_NODE" };
        final JComboBox<String> dataBindingCombo = new JComboBox<>( ids );
        MoDataBinding.DataBinding dataBinding = m_moDataBinding.dataBinding.getValue ( MoDataBinding.DataBinding.class );
        // With the initial PER_CELL binding, name() gives "PER_CELL", which selects index 1.
        dataBindingCombo.setSelectedItem ( dataBinding.name() );
        dataBindingCombo.addActionListener ( new ActionListener() {
            public void actionPerformed ( ActionEvent e ) {
                // An index outside 0..2 matches no case and leaves the binding unchanged.
                switch ( dataBindingCombo.getSelectedIndex() ) {
                    case 0 : m_moDataBinding.dataBinding.setValue ( MoDataBinding.DataBinding.AUTO ); break;
                    case 1 : m_moDataBinding.dataBinding.setValue ( MoDataBinding.DataBinding.PER_CELL ); break;
                    case 2 : m_moDataBinding.dataBinding.setValue ( MoDataBinding.DataBinding.PER_NODE ); break;
                }
            }
        });
        dataBindingPanel.add ( dataBindingCombo );

        arrowPanel.add ( dataBindingPanel, BorderLayout.CENTER );
        vectorsPanel.add ( arrowPanel );

        {
            float value = m_vectors.scaleFactor.getValue();
            // The range comes from the initial value: with scaleFactor 1.0 the slider runs from 0
            // to 2 and starts at 1.
            SliderPanel scalePanel = new SliderPanel ( 0f, 2*value, value, 2 );
            ((FlowLayout) scalePanel.getLayout()).setAlignment ( FlowLayout.LEFT );
            scalePanel.addInfoText ( "Scale factor" );
            scalePanel.addSliderPanelListener ( new SliderPanel.Listener() {
                public void stateChanged ( float value ) {
                    m_vectors.scaleFactor.setValue ( value );
                }
            });
            vectorsPanel.add ( scalePanel );
        }

        {
            float value = m_vectors.shiftFactor.getValue();
            // The shift slider is fixed at -1 to 0 and starts at the node's initial shift of 0,
            // its upper end.
            SliderPanel shiftPanel = new SliderPanel ( -1f, 0f, value, 2 );
            ((FlowLayout) shiftPanel.getLayout()).setAlignment ( FlowLayout.LEFT );
            shiftPanel.addInfoText ( "Shift factor" );
            shiftPanel.addSliderPanelListener ( new SliderPanel.Listener() {
                public void stateChanged ( float value ) {
                    m_vectors.shiftFactor.setValue ( value );
                }
            });
            vectorsPanel.add ( shiftPanel );
        }

        // Cell range and filter UI
        JPanel rangePanel = new JPanel();
        rangePanel.setBorder ( new TitledBorder ( new EtchedBorder(), "Cell range and filter", TitledBorder.LEADING, TitledBorder.TOP ) );
        rangePanel.setLayout ( new GridLayout ( 0, 1, 0, 0 ) );

        final JCheckBox cellFilterCB = new JCheckBox ( "Cell filter" );
        // Checked only when the switch shows all its children; it starts unchecked because the
        // switch starts at NONE.
        cellFilterCB.setSelected ( m_cellFilterSwitch.whichChild.getValue() == SoSwitch.SO_SWITCH_ALL );
        cellFilterCB.addItemListener ( new ItemListener() {
            public void itemStateChanged ( ItemEvent e ) {
                if ( cellFilterCB.isSelected() )
                    m_cellFilterSwitch.whichChild.setValue ( SoSwitch.SO_SWITCH_ALL );
                else
                    m_cellFilterSwitch.whichChild.setValue ( SoSwitch.SO_SWITCH_NONE );
            }
        });
        rangePanel.add ( cellFilterCB );

        {
            SliderPanel rangeMinI = new SliderPanel ( 0, NUM_CELL_I-1, (int) m_cellRanges.min.getValueAt ( 0 ) );
            ((FlowLayout) rangeMinI.getLayout()).setAlignment ( FlowLayout.LEFT );
            rangeMinI.addInfoText ( "I min" );
            rangeMinI.setInfoTextSize ( SLIDER_TEXT_DIM );
            rangeMinI.addSliderPanelListener ( new SliderPanel.Listener() {
                public void stateChanged ( float value ) {
                    m_cellRanges.min.set1Value ( 0, (long) value );
                }
            });
            rangePanel.add ( rangeMinI );

            SliderPanel rangeMaxI = new SliderPanel ( 0, NUM_CELL_I-1, (int) m_cellRanges.max.getValueAt ( 0 ) );
            ((FlowLayout) rangeMaxI.getLayout()).setAlignment ( FlowLayout.LEFT );
            rangeMaxI.addInfoText ( "I max" );
            rangeMaxI.setInfoTextSize ( SLIDER_TEXT_DIM );
            rangeMaxI.addSliderPanelListener ( new SliderPanel.Listener() {
                public void stateChanged ( float value ) {
                    m_cellRanges.max.set1Value ( 0, (long) value );
                }
            });
            rangePanel.add ( rangeMaxI );

            SliderPanel rangeMinJ = new SliderPanel ( 0, NUM_CELL_J-1, (int) m_cellRanges.min.getValueAt ( 1 ) );
            ((FlowLayout) rangeMinJ.getLayout()).setAlignment ( FlowLayout.LEFT );
            rangeMinJ.addInfoText ( "J min" );
            rangeMinJ.setInfoTextSize ( SLIDER_TEXT_DIM );
            rangeMinJ.addSliderPanelListener ( new SliderPanel.Listener() {
                public void stateChanged ( float value ) {
                    m_cellRanges.min.set1Value ( 1, (long) value );
                }
            });
            rangePanel.add ( rangeMinJ );

            SliderPanel rangeMaxJ = new SliderPanel ( 0, NUM_CELL_J-1, (int) m_cellRanges.max.getValueAt ( 1 ) );
            ((FlowLayout) rangeMaxJ.getLayout()).setAlignment ( FlowLayout.LEFT );
            rangeMaxJ.addInfoText ( "J max" );
            rangeMaxJ.setInfoTextSize ( SLIDER_TEXT_DIM );
            rangeMaxJ.addSliderPanelListener ( new SliderPanel.Listener() {
                public void stateChanged ( float value ) {
                    m_cellRanges.max.set1Value ( 1, (long) value );
                }
            });
            rangePanel.add ( rangeMaxJ );

            SliderPanel rangeMinK = new SliderPanel ( 0, NUM_CELL_K-1, (int) m_cellRanges.min.getValueAt ( 2 ) );
            ((FlowLayout) rangeMinK.getLayout()).setAlignment ( FlowLayout.LEFT );
            rangeMinK.addInfoText ( "K min" );
            rangeMinK.setInfoTextSize ( SLIDER_TEXT_DIM );
            rangeMinK.addSliderPanelListener ( new SliderPanel.Listener() {
                public void stateChanged ( float value ) {
                    m_cellRanges.min.set1Value ( 2, (long) value );
                }
            });
            rangePanel.add ( rangeMinK );

            SliderPanel rangeMaxK = new SliderPanel ( 0, NUM_CELL_K-1, (int) m_cellRanges.max.getValueAt ( 2 ) );
            ((FlowLayout) rangeMaxK.getLayout()).setAlignment ( FlowLayout.LEFT );
            rangeMaxK.addInfoText ( "K max" );
            rangeMaxK.setInfoTextSize ( SLIDER_TEXT_DIM );
            rangeMaxK.addSliderPanelListener ( new SliderPanel.Listener() {
                public void stateChanged ( float value ) {
                    m_cellRanges.max.set1Value ( 2, (long) value );
                }
            });
            rangePanel.add ( rangeMaxK );
        }

        JPanel meshPanel = new JPanel();
        meshPanel.setBorder ( new TitledBorder ( new EtchedBorder(), "Mesh", TitledBorder.LEADING, TitledBorder.TOP ) );
        meshPanel.setLayout ( new BorderLayout() );
        String[] meshIds = { "Hexahedron IJK", "Vertex Hexahedron IJK" };
        final JComboBox<String> meshCombo = new JComboBox<>( meshIds );
        // Index 1 is "Vertex Hexahedron IJK", the mesh the constructor built and MoMesh already
        // shows.
        meshCombo.setSelectedIndex ( 1 );
        meshPanel.add ( meshCombo, BorderLayout.CENTER );
        meshCombo.addActionListener ( new ActionListener() {
            public void actionPerformed ( ActionEvent e ) {
                switch ( meshCombo.getSelectedIndex() ) {
                    case 0 :
                        if ( m_meshHexaIjk == null ) {
                            double[] min = { 0.0, 0.0, 0.0 };
                            double[] max = { 10.0, 10.0, 10.0 };
                            // Built on first use with the same 0..10 bounds and cell counts as the
                            // default mesh, so the range sliders and data sets still fit it; later
                            // picks reuse it.
                            m_meshHexaIjk = m_meshBuilder.getHexahedronMeshIjk ( NUM_CELL_I, NUM_CELL_J, NUM_CELL_K, min, max );
                        }
                        m_moMesh.setMesh ( m_meshHexaIjk );
                        break;

                    case 1 :
                        // The vertex mesh always exists, as the constructor made it.
                        m_moMesh.setMesh ( m_meshVertexHexaIjk );
                        break;
                }
            }
        });

        // Stacks the three panels top to bottom: vectors, range and filter, mesh.
        JPanel root = new JPanel ( new BorderLayout() );
        root.add ( vectorsPanel, BorderLayout.NORTH );
        root.add ( rangePanel, BorderLayout.CENTER );
        root.add ( meshPanel, BorderLayout.SOUTH );

        return root;
    }


    /**
     * An example of a custom cell filter. All cells whose I and J indices are both
     * greater than 3.33 and at most 6.66 are hidden.
     */
    class CellFilterIjk implements MiCellFilterIjk {
        public boolean acceptCell ( int I, int J, int K ) {
            if ( ( 10.0 / 3.0 < I ) && ( I <= 20.0 / 3.0 ) &&
                 ( 10.0 / 3.0 < J ) && ( J <= 20.0 / 3.0 ) )
                return false;
            return true;
        }

        /**
         * Returns the same value on every call; acceptCell depends only on its arguments, so the
         * filter has no state that could change.
         */
        public long getTimeStamp() {
            return 0;
        }
    }


    /**
     * Entry point: builds the mesh in the constructor, then hands control to the Example base
     * class under the given title.
     */
    public static void main ( String[] args ) {
        new Main().demoMain ( "Vectors Example" );
    }
}
