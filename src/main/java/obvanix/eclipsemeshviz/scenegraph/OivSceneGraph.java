/*
 * Renders a pillar-grid mesh twice, once at full resolution and once through a subsampled wrapper,
 * with a switch choosing which of the two subgraphs is traversed. Both subgraphs are
 * MeshSceneGraph instances. Their switches, slice plane and iso value are field-connected, so the
 * GUI setters only write the full-resolution nodes, while slab positions, widths and filters are
 * written into both by hand and scaled by the subsampling ratio. Extractor timing callbacks
 * measure extraction time and shrink the low-resolution ratio. During interaction, a render
 * callback and an alarm sensor swap to the low-resolution subgraph and back after a delay. setMesh
 * must run before the setters that read the mesh, the filters or the wrapper, and a 2D overlay
 * shows either grid statistics or the cell under the mouse.
 */
package obvanix.eclipsemeshviz.scenegraph;

import com.openinventor.inventor.SbPlane;
import com.openinventor.inventor.SbRotation;
import com.openinventor.inventor.SbTime;
import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.SoPickedPoint;
import com.openinventor.inventor.actions.SoAction;
import com.openinventor.inventor.actions.SoGLRenderAction;
import com.openinventor.inventor.details.SoDetail;
import com.openinventor.inventor.draggers.SoDragger;
import com.openinventor.inventor.draggers.SoJackDragger;
import com.openinventor.inventor.elements.SoInteractionElement;
import com.openinventor.inventor.events.SoLocation2Event;
import com.openinventor.inventor.manips.SoClipPlaneManip;
import com.openinventor.inventor.misc.callbacks.SoDraggerCB;
import com.openinventor.inventor.misc.callbacks.SoEventCallbackCB;
import com.openinventor.inventor.nodes.SoAnnoText3Property;
import com.openinventor.inventor.nodes.SoAnnotation;
import com.openinventor.inventor.nodes.SoCallback;
import com.openinventor.inventor.nodes.SoCamera;
import com.openinventor.inventor.nodes.SoClipPlane;
import com.openinventor.inventor.nodes.SoDepthOffset;
import com.openinventor.inventor.nodes.SoEventCallback;
import com.openinventor.inventor.nodes.SoFont;
import com.openinventor.inventor.nodes.SoGradientBackground;
import com.openinventor.inventor.nodes.SoGroup;
import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.inventor.nodes.SoOrthographicCamera;
import com.openinventor.inventor.nodes.SoPickStyle;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.nodes.SoShapeHints;
import com.openinventor.inventor.nodes.SoSwitch;
import com.openinventor.inventor.nodes.SoText2;
import com.openinventor.inventor.nodes.SoTransform;
import com.openinventor.inventor.nodes.SoTranslation;
import com.openinventor.inventor.sensors.SoAlarmSensor;
import com.openinventor.inventor.sensors.SoNodeSensor;
import com.openinventor.obvanix.extractors.MiExtractorCallback;
import com.openinventor.obvanix.mapping.details.MoFaceDetailIjk;
import com.openinventor.obvanix.mapping.nodes.MoCellFilter;
import com.openinventor.obvanix.mapping.nodes.MoDataBinding;
import com.openinventor.obvanix.mapping.nodes.MoDrawStyle;
import com.openinventor.obvanix.mapping.nodes.MoMaterial;
import com.openinventor.obvanix.mapping.nodes.MoMesh;
import com.openinventor.obvanix.mapping.nodes.MoMeshIsosurface;
import com.openinventor.obvanix.mapping.nodes.MoMeshOutline;
import com.openinventor.obvanix.mapping.nodes.MoMeshPlaneSlice;
import com.openinventor.obvanix.mapping.nodes.MoMeshSkin;
import com.openinventor.obvanix.mapping.nodes.MoMeshSlab;
import com.openinventor.obvanix.mapping.nodes.MoPredefinedColorMapping;
import com.openinventor.obvanix.mapping.nodes.MoScalarSetI;
import com.openinventor.obvanix.mapping.nodes.MoScalarSetIjk;
import com.openinventor.obvanix.mesh.Dimension;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import obvanix.eclipsemeshviz.pillargrid.PillarGrid;
import obvanix.eclipsemeshviz.wrappers.CellFilter;
import obvanix.eclipsemeshviz.wrappers.EclipseMesh;
import obvanix.eclipsemeshviz.wrappers.PillarMesh;
import obvanix.eclipsemeshviz.wrappers.property.AnimatedPillarPorosity;
import obvanix.eclipsemeshviz.wrappers.property.AnimatedPillarProperty;
import obvanix.eclipsemeshviz.wrappers.property.BoundedProperty;
import obvanix.eclipsemeshviz.wrappers.property.PillarProperty;
import obvanix.eclipsemeshviz.wrappers.subsampled.MiAdjustableHexaMeshIjk;
import obvanix.eclipsemeshviz.wrappers.subsampled.SubSampledMesh;
import obvanix.eclipsemeshviz.wrappers.topology.PillarTopology;

/**
 * Open Inventor scene graph of a 3D scene composed of a mesh, an orthogonal slice, a color map, an optional low resolution 
 * mesh and associated nodes.
 */
public class OivSceneGraph 
{

    /**
     * Scientific notation used by format for magnitudes below 0.00001 or from 10000 up; the
     * English symbols keep a dot as decimal separator whatever the default locale is.
     */
    private static final DecimalFormat scFormat = new DecimalFormat("#.###E0",new DecimalFormatSymbols(Locale.ENGLISH));
    /**
     * Plain decimal notation with at most six fraction digits, used for zero and for mid-range
     * values.
     */
    private static final DecimalFormat decFormat = new DecimalFormat("#.######",new DecimalFormatSymbols(Locale.ENGLISH));

    /** Scene graph root */
    private SoSeparator m_root;

    /** Scene graph transform node */
    private SoTransform m_transform;

    /** Data mapping node */
    private MoPredefinedColorMapping m_dataMapping;

    /** High and low resolution mesh display switch (meshes placed under a separators when needed) */
    private SoSwitch m_switchMesh;
    /**
     * Region-of-interest switch of the full-resolution subgraph, fetched once in buildSceneGraph;
     * the low-resolution switch follows it through connectFrom.
     */
    private SoSwitch m_roiSwitch;

    /** Region of Interest Filters of the full and low resolution meshes */
    private CellFilter m_roiFilter;
    /**
     * Bound to the subsampled mesh; every data range, ROI and reverse setting given to m_roiFilter
     * is repeated on it, so both subgraphs hide the same cells.
     */
    private CellFilter m_lowResROIFilter;

    /** Draw style of the meshes */
    private MoDrawStyle m_drawStyle;

    /** Clip plane manipulator */
    private SoClipPlaneManip m_clipPlaneManip;
    /**
     * Kept after the first setMesh so the motion callback is registered on the dragger only once.
     */
    private ClipPlaneDraggerMotionCB m_clipPlaneDraggerCB;

    /** Clip plane node, its plane is connected to the clip plane manipulator */
    private SoClipPlane m_clipPlane;

    /**
     * Shows the manipulator only while the plane slice is visible, see setSliceVisibility; the
     * switch shows nothing until then.
     */
    private SoSwitch m_clipPlaneManipSwitch;

    /**
     * Checked first by the mouse-move callback; false by default, so no cell info appears until
     * enableFacesPicking(true).
     */
    private boolean m_facesPickingEnabled;

    /**
     * Toggled against m_gridInfoDisplaySwitch, so one of the two overlays is shown at a time.
     */
    private SoSwitch m_cellInfoDisplaySwitch;

    /**
     * Two strings: the cell indices, then the formatted value.
     */
    private SoText2 m_cellInfoDisplay;
    /**
     * Placed in the 3D scene before the mesh switch, so both subgraphs see it; it is rebound to
     * the visible mesh's per-node data when the isosurface is shown or the frame changes.
     */
    private MoScalarSetI m_moIsoScalarSetI;

    /**
     * Fires m_delayToFullRes seconds after it was last scheduled and switches back to the
     * full-resolution subgraph.
     */
    private SoAlarmSensor m_fullResSensor;
    /**
     * In seconds, 5 by default.
     */
    private double m_delayToFullRes;
    /**
     * Last full-resolution slab position and width requested per dimension index, recorded by
     * setSlabPosition and setSlabWidth.
     */
    private long[] m_slabOriginalPos; 
    private long[] m_slabOriginalWidth; 
    /**
     * Spacing in full-resolution cells between repeated slabs of each dimension; zero until
     * setSlabGap stores a value, so until then slab positions do not vary with the slab index.
     */
    private int[] m_gap;
    /**
     * True when automatic switching is off. The low-resolution subgraph is then kept whenever
     * m_resolution is at most 0.5, and the timing callbacks no longer adjust the ratio.
     */
    private boolean m_alwaysDownsampled;
    /**
     * A ratio of at most 0.5 selects low-resolution operation; any larger request is stored as 1.
     */
    private double m_resolution;
    /**
     * Three strings: grid size, active cell count and resolution percentage; string 2 is rewritten
     * whenever the shown subgraph or the ratio changes.
     */
    private SoText2 m_gridInfoDisplay;
    private SoSwitch m_gridInfoDisplaySwitch;
    /**
     * Timing state shared by the extractor callbacks of the nodes in both subgraphs; the reset in
     * setMesh enables its change flags.
     */
    private ResolutionCallback m_timer = new ResolutionCallback();
    private ResolutionCallback m_lowResTimer = new ResolutionCallback();
    /**
     * Shared by the skin separators of both subgraphs, so setSkinTransparency changes both at
     * once.
     */
    private MoMaterial m_skinMaterial;
    /**
     * Shared by both hull separators; 0.8 transparency by default.
     */
    private MoMaterial m_hullMaterial;
    /**
     * Null until setMesh.
     */
    public PillarMesh<?> m_fullResMesh;
    /**
     * Subsampled wrapper around m_fullResMesh, rebuilt by each setMesh; its ratio changes through
     * adjustLowResolution.
     */
    public SubSampledMesh<PillarGrid> m_lowResMesh;

    public SoText2 m_gridTriangleDisplay;

    /**
     * Child 0 of m_switchMesh; its switches are the ones the GUI setters drive.
     */
    public MeshSceneGraph m_fullResSceneGraph;
    /**
     * Child 1 of m_switchMesh; its switches, plane and iso value are connected from
     * m_fullResSceneGraph in setMesh.
     */
    public MeshSceneGraph m_lowResSceneGraph;



    /**
     * Scene graph embedding the upper mesh, associated slices, contour and the possible skin
     */
    public class MeshSceneGraph extends SoSeparator
    {

        /** Mesh node */
        public MoMesh m_moMesh;

        /** Mesh scalar set node. Must be placed after the corresponding mesh description node */
        public MoScalarSetIjk m_moScalarSetIjk;

        /** mesh skin node. Must be placed after the mesh and scalar set node */
        public MoMeshSkin m_skin;
        /**
         * Second skin, with colorScalarSetId -1 instead of 0, drawn under m_switchHull with the
         * hull material, unpickable.
         */
        public MoMeshSkin m_hullSkin;

        /** Slab group used for logical slices */
        public SoGroup[] m_slabGroup;

        /** Eclipse ROI + data range hybrid filter node */
        public MoCellFilter m_moCellFilter;

        /** Hull as outline nodes */
        public MoMeshOutline m_hullOutline;

        /** Plane slice node */
        public MoMeshPlaneSlice m_planeSlice;

        /**
         * Its isoValue is set on the full-resolution instance only and copied to the other one
         * through connectFrom.
         */
        public MoMeshIsosurface m_isosurface;

        public SoSwitch m_switchSkin;

        public SoSwitch m_switchHullOutline;
        public SoSwitch m_switchHull;

        public SoSwitch m_switchPlaneSlice;

        /**
         * Parent of the three per-dimension slice switches; it traverses them all by default.
         */
        public SoSwitch m_switchComposeLogicalSlice;

        /**
         * One switch per Dimension value, each holding that dimension's slab group.
         */
        public SoSwitch[] m_switchLogicalSlice;

        /**
         * Holds the cell filter node; setFilteringState toggles its whichChild.
         */
        public SoSwitch m_switchROIDataRangeFilter;

        public SoSwitch m_switchIsosurface;

        /**
         * Mesh sub graph constructor
         */
        private MeshSceneGraph(MoMaterial p_skinMaterial, MoMaterial p_hullMaterial,MiExtractorCallback p_timer)
        {
            // Nodes are created here and wired in assembleSceneGraph. Each extractor gets a
            // CombinedCallback, so the shared resolution timer and a named printing timer both see
            // every extraction.
            Dimension[] dimEnum = Dimension.values();

            // Create nodes
            m_moMesh=new MoMesh();
            m_moMesh.setName("Mesh");

            m_moScalarSetIjk=new MoScalarSetIjk();

            m_switchROIDataRangeFilter=new SoSwitch();
            m_moCellFilter=new MoCellFilter();
            m_switchROIDataRangeFilter.addChild(m_moCellFilter);
            m_switchSkin=new SoSwitch();
            m_switchSkin.setName("Skin");
            m_switchHullOutline=new SoSwitch();
            m_switchHullOutline.setName("Hull_Outline");
            m_switchHull=new SoSwitch();
            m_switchHull.setName("Hull");

            m_skin=new MoMeshSkin();
            // The shared m_timer is listed first, so it sees beginCallback before the printing
            // timer.
            m_skin.setExtractorCallback(new CombinedCallback(m_timer,new TimerCallback("Skin")));
            m_skin.colorScalarSetId.setValue(0);

            m_hullSkin = new MoMeshSkin();
            m_hullSkin.setExtractorCallback(new CombinedCallback(m_timer,new TimerCallback("Hull")));
            m_hullSkin.colorScalarSetId.setValue(-1);

            //Plane slice node
            m_switchPlaneSlice=new SoSwitch();
            m_switchPlaneSlice.setName("PlaneSlice");

            m_planeSlice=new MoMeshPlaneSlice();
            m_planeSlice.setExtractorCallback(new CombinedCallback(m_timer,new TimerCallback("Plane slice")));
            // Reads the manipulator created earlier in buildSceneGraph, so the manipulator must
            // exist before either subgraph is built; for the low-resolution graph, connectFrom
            // later replaces this connection.
            m_planeSlice.plane.connectFrom(m_clipPlaneManip.plane);

            //Mesh contour nodes
            m_hullOutline=new MoMeshOutline();
            m_hullOutline.setExtractorCallback(new CombinedCallback(m_timer,new TimerCallback("HullOutline")));
            m_hullOutline.colorScalarSetId.setValue(0);

            //Mesh logical slice node
            m_switchComposeLogicalSlice=new SoSwitch();
            m_switchComposeLogicalSlice.setName("ComposeLogicalSlice");

            // One slab group per dimension, each starting with a single MoMeshSlab at index 0
            // along dimension i; setSlabGap later replaces the group's children.
            m_switchLogicalSlice=new SoSwitch[dimEnum.length];
            m_slabGroup=new SoGroup[dimEnum.length];          
            for(int i=0;i<dimEnum.length;i++)
            {  
                m_switchLogicalSlice[i]=new SoSwitch();
                m_slabGroup[i]=new SoGroup();
                MoMeshSlab slab=new MoMeshSlab();
                m_slabGroup[i].addChild(slab);
                ((MoMeshSlab)m_slabGroup[i].getChild(0)).dimension.setValue(i);
                ((MoMeshSlab)m_slabGroup[i].getChild(0)).index.setValue(0);
                ((MoMeshSlab)m_slabGroup[i].getChild(0)).colorScalarSetId.setValue(0);
                ((MoMeshSlab)m_slabGroup[i].getChild(0)).setExtractorCallback(new CombinedCallback(m_timer,new TimerCallback("Slab")));
                m_switchLogicalSlice[i].addChild(m_slabGroup[i]);
            }                

            //Isosurface node
            m_switchIsosurface=new SoSwitch();
            m_switchIsosurface.setName("Isosurface");

            m_isosurface=new MoMeshIsosurface();
            m_isosurface.setExtractorCallback(new CombinedCallback(m_timer,new TimerCallback("Isosurface")));

            assembleSceneGraph(p_skinMaterial, p_hullMaterial);

        }


        /**
         * Assemble the mesh sub scene graph 
         * @param p_skinMaterial Sun aggregated skin material
         * @param p_hullMaterial Sun aggregated full hull material
         */
        public void assembleSceneGraph(MoMaterial p_skinMaterial, MoMaterial p_hullMaterial)
        {
            // Child order matters because Open Inventor state accumulates along traversal. The
            // mesh comes first, and the hull and its outline come before the scalar set and the
            // cell filter. The slice, slabs, skin and isosurface come after both, so only they see
            // the filter.
            Dimension[] dimEnum = Dimension.values();

            //------------ Mesh node
            addChild(m_moMesh);

            //------------ Mesh hull sub sub scene graph
            addChild(m_switchHull);
            SoSeparator hullSep=new SoSeparator();
            SoPickStyle pickStyle=new SoPickStyle();
            MoDrawStyle drawStyle=new MoDrawStyle();
            drawStyle.displayEdges.setValue(false);
            drawStyle.displayPoints.setValue(false);
            // Unpickable, so mouse picks ignore the semi-transparent hull and reach the cells
            // inside it.
            pickStyle.style.setValue(SoPickStyle.Styles.UNPICKABLE);
            m_switchHull.addChild(hullSep);
            // The shared hull material stays inside this separator and does not leak into the
            // siblings that follow.
            hullSep.addChild(p_hullMaterial);
            hullSep.addChild(pickStyle);
            hullSep.addChild(drawStyle);
            hullSep.addChild(m_hullSkin);

            //------------ Mesh hull contour sub scene graph
            addChild(m_switchHullOutline);
            SoSeparator hullOutlineSep=new SoSeparator();
            m_switchHullOutline.addChild(hullOutlineSep);
            MoDrawStyle drawStyleOutline=new MoDrawStyle();
            // Edges on and points off, so the outline is drawn as lines.
            drawStyleOutline.displayEdges.setValue(true);
            drawStyleOutline.displayPoints.setValue(false);
            hullOutlineSep.addChild(drawStyleOutline);
            hullOutlineSep.addChild(m_hullOutline);

            //------------ Mesh scalar set sub sub scene graph
            addChild(m_moScalarSetIjk);

            //------------ Region of Interest Filter sub sub scene graph
            addChild(m_switchROIDataRangeFilter);

            //------------ Plane slice sub sub scene graph
            addChild(m_switchPlaneSlice);
            SoSeparator pslSep=new SoSeparator();
            m_switchPlaneSlice.addChild(pslSep);
            pslSep.addChild(m_planeSlice);

            //------------ i, j, k logical slices sub sub scene graph
            addChild(m_switchComposeLogicalSlice);
            // All logical slices are composed by default; each dimension still has its own switch
            // below.
            m_switchComposeLogicalSlice.whichChild.setValue(SoSwitch.WhichChild.SO_SWITCH_ALL.getValue());
            SoSeparator composeLogicalSliceSep=new SoSeparator();
            m_switchComposeLogicalSlice.addChild(composeLogicalSliceSep);
            SoDepthOffset depthOffSet=new SoDepthOffset();
            // Offsets the slab depth by 0.001 so slab faces lying on the same planes as other
            // geometry do not flicker against it.
            depthOffSet.offset.setValue(0.001f);
            composeLogicalSliceSep.addChild(depthOffSet);
            for(int i=0;i<dimEnum.length;i++)
            {  
                composeLogicalSliceSep.addChild(m_switchLogicalSlice[i]);
            }                

            //------------ Mesh skin sub sub scene graph
            addChild(m_switchSkin);
            SoSeparator skinSep=new SoSeparator();
            m_switchSkin.addChild(skinSep);
            // Shared skin material, so skin settings apply to both subgraphs.
            skinSep.addChild(p_skinMaterial);
            skinSep.addChild(m_skin);

            //------------ Mesh isosurface sub sub scene graph

            addChild(m_switchIsosurface);
            SoSeparator isosurfaceSep=new SoSeparator();
            m_switchIsosurface.addChild(isosurfaceSep);
            MoDataBinding isosurfaceDataBinding=new MoDataBinding();
            // Inside the isosurface separator, the per-node binding overrides the per-cell binding
            // set higher in the 3D scene for this branch only.
            isosurfaceDataBinding.dataBinding.setValue(MoDataBinding.DataBinding.PER_NODE);
            isosurfaceSep.addChild(isosurfaceDataBinding);
            isosurfaceSep.addChild(m_isosurface);
        }


        /**
         * Share slice and isosurface parameters
         * @param p_meshSceneGraph
         */
        public void connectFrom(MeshSceneGraph p_meshSceneGraph)
        {
            // Field connections make this subgraph follow p_meshSceneGraph, so later values set on
            // the source fields propagate here. Slab indices, thicknesses and cell filters are not
            // connected; the outer class writes them separately.
            Dimension[] dimEnum = Dimension.values();

            // Plane slice
            m_planeSlice.plane.connectFrom(p_meshSceneGraph.m_planeSlice.plane);

            // Isosurface
            m_isosurface.isoValue.connectFrom(p_meshSceneGraph.m_isosurface.isoValue);

            // Switches

            m_switchSkin.whichChild.connectFrom(p_meshSceneGraph.m_switchSkin.whichChild);
            m_switchHullOutline.whichChild.connectFrom(p_meshSceneGraph.m_switchHullOutline.whichChild);
            m_switchHull.whichChild.connectFrom(p_meshSceneGraph.m_switchHull.whichChild);

            m_switchPlaneSlice.whichChild.connectFrom(p_meshSceneGraph.m_switchPlaneSlice.whichChild);

            m_switchComposeLogicalSlice.whichChild.connectFrom(p_meshSceneGraph.m_switchComposeLogicalSlice.whichChild);

            for(int i=0;i<dimEnum.length;i++)
            {  
                m_switchLogicalSlice[i].whichChild.connectFrom(p_meshSceneGraph.m_switchLogicalSlice[i].whichChild);
            }                


            m_switchROIDataRangeFilter.whichChild.connectFrom(p_meshSceneGraph.m_switchROIDataRangeFilter.whichChild);

            m_switchIsosurface.whichChild.connectFrom(p_meshSceneGraph.m_switchIsosurface.whichChild);
        }

    }


    /**
     * Measure the time taken by the extractions and adjust the low resolution mesh accordingly
     */
    private class ResolutionCallback implements MiExtractorCallback
    {
        /**
         * Set only by reset. Until then beginCallback records timing but not the change flags, so
         * no ratio adjustment happens.
         */
        private boolean m_activated;
        /**
         * Consecutive slow low-resolution extractions; the ratio is lowered once it passes 3.
         */
        private long m_exceedCounter;
        
        /**
         * Nesting depth of begin/end pairs across all nodes sharing this callback. Timing starts
         * at the first begin and is evaluated when the count returns to zero.
         */
        protected long m_count;
        protected long m_startTime;
        protected boolean m_geomChanged;
        protected boolean m_topoChanged;
        /**
         * Slowest full-resolution extraction seen, times 1.1; only a slower extraction recomputes
         * the ratio.
         */
        private double m_maxExtractionTime=0;

        public ResolutionCallback()
        {
        }

        public void reset()
        {
            // Enables the change flags and clears the slow streak and the recorded worst time.
            m_activated=true;
            m_exceedCounter=0;
            m_maxExtractionTime=0;
        }


        public void beginCallback(boolean p_geomChange, boolean p_topoChange, boolean p_datasetOnly)
        {
            // Only the outermost begin of a burst starts the clock, and only for geometry or
            // topology changes; a dataset-only update leaves the previous start time in place.
            if(m_count==0)
            {
                if((p_geomChange||p_topoChange)&&!p_datasetOnly)
                {
                    m_startTime=System.currentTimeMillis();
                    if(m_activated)
                    {
                        m_geomChanged=p_geomChange; 
                        m_topoChanged=p_topoChange;
                    }
                }
            }
            m_count++;
        }


        public void endCallback(boolean p_geomChange, boolean p_topoChange, boolean p_datasetOnly)
        {
            // The branch depends on which subgraph is shown when the extraction ends; both
            // branches decrement the nesting count.
            if(downsampledMeshVisible())
            {     
                endCallbackLowRes(p_geomChange, p_topoChange, p_datasetOnly);
            }
            else
            {
                endCallbackFullRes(p_geomChange, p_topoChange, p_datasetOnly);
            }   
        }


        private void endCallbackLowRes(boolean p_geomChange, boolean p_topoChange, boolean p_datasetOnly)
        {
            m_count--;
            if(m_count==0)
            {
                if(!m_alwaysDownsampled)
                {
                    long time=System.currentTimeMillis()-m_startTime;
                    if(m_topoChanged||m_geomChanged)
                    {                   
                        // Compared against 100 ms; a fast extraction resets the streak.
                        if(time>100)
                        {
                            m_exceedCounter++;
                        } 
                        else
                        {
                            m_exceedCounter=0;
                        }

                        // The fourth slow extraction in a row lowers the ratio one step. With step
                        // = 1/ratio, the new ratio is 1/(step+1.01), so ratio 0.5 gives step 2 and
                        // a new ratio of 1/3.01, about 0.33.
                        if(m_exceedCounter>3)
                        {
                            m_exceedCounter=0;
                            if(!m_alwaysDownsampled)
                            {
                                double actualRatio=1.0/((MiAdjustableHexaMeshIjk)m_lowResSceneGraph.m_moMesh.getMesh()).getRatio();
                                adjustLowResolution(1.0/(actualRatio+1.01));
                            }                                   
                        }
                        // Flags are cleared only after an extraction driven by a geometry or
                        // topology change.
                        m_geomChanged=false;
                        m_topoChanged=false;
                    }
                }
            }
        }

        /**
         * General timer callback
         * @param p_geomChange
         * @param p_topoChange
         * @param p_datasetOnly
         */    
        private void endCallbackFullRes (boolean p_geomChange, boolean p_topoChange, boolean p_datasetOnly)
        {
            m_count--;
            if(m_count==0)
            {
                long time=System.currentTimeMillis()-m_startTime;
                if((m_topoChanged||m_geomChanged))
                {
                    // Only a new worst time recomputes the ratio.
                    if(time>m_maxExtractionTime)
                    {
                        // Under 100 ms the low-resolution wrapper is set to ratio 1.
                        if(time<100)
                        {
                            if(!m_alwaysDownsampled)
                            {
                                adjustLowResolution(1);
                            }                                   
                        }
                        else
                        {
                            double time100=(double)time/100; 
                            // Cube root of t·ln t, with t in units of 100 ms, rounded up. For 1000
                            // ms: t is 10, 10·ln 10 is about 23.0, its cube root about 2.85,
                            // ceiling 3, so adjustLowResolution(1/3).
                            double ratio=Math.ceil(Math.pow(time100*Math.log(time100),1.0/3.0));
                            if(!m_alwaysDownsampled)
                            {
                                adjustLowResolution(1.0/ratio);                            
                            }                                   
                        }
                        // After 1000 ms it stores 1100, so a later extraction must exceed 1100 ms
                        // to recompute.
                        m_maxExtractionTime=time*1.1;
                    }
                }
                m_geomChanged=false;
                m_topoChanged=false;
            }
        }


    }



    /**
     * Default Open Inventor scene graph
     */
    public OivSceneGraph()
    {
        // Defaults: automatic switching on, full resolution, picking off.
        m_alwaysDownsampled=false;
        m_resolution=1;
        m_facesPickingEnabled=false;

        // Scene graph root creation
        m_root=buildSceneGraph();

        //------------ Slab gaps and full resolution restoration sensor

        m_gap=new int[3];
        m_delayToFullRes=5;

        m_fullResSensor=new SoAlarmSensor();
        // The alarm fires once; restoreFullRes also unschedules it.
        m_fullResSensor.setTask(new Runnable()
        {
            public void run()
            {
                System.out.println("Back to full resolution...");
                restoreFullRes();
                m_fullResSensor.unschedule();
            }
        });

        // The full resolution slices/volume must be displayed by default
        getSwitchLogicalSlice(0).whichChild.setValue(SoSwitch.WhichChild.SO_SWITCH_ALL.getValue());
        getSwitchLogicalSlice(1).whichChild.setValue(SoSwitch.WhichChild.SO_SWITCH_ALL.getValue());
        getSwitchLogicalSlice(2).whichChild.setValue(SoSwitch.WhichChild.SO_SWITCH_ALL.getValue());            
        // The hull is visible by default.
        m_fullResSceneGraph.m_switchHull.whichChild.setValue(SoSwitch.WhichChild.SO_SWITCH_ALL.getValue());
    }


    /**
     * Get the viewer scene graph root
     */
    public SoSeparator getRoot()
    {
        // Holds the gradient background, the 3D scene and the 2D overlay, in that order.
        return m_root;
    }


    /**
     * Build a scene graph composed of an orthogonal slice, a region of interest, full/partial border contours, logical slices, an isosurface and skin representations
     */
    private SoSeparator buildSceneGraph()
    {
        //------------ Node creation

        // Shape hints  
        SoShapeHints shapeHints=new SoShapeHints();
        shapeHints.vertexOrdering.setValue(SoShapeHints.VertexOrderings.CLOCKWISE);

        // Transform 
        m_transform=new SoTransform();
        // Unit scale; setZScale later changes only the z component.
        m_transform.scaleFactor.setValue(1.0f, 1.0f, 1.0f);   

        // Mapping 
        m_dataMapping=new MoPredefinedColorMapping();
        // Its range is set from the dataset's min and max by setMesh and updateDataBoundaries.
        m_dataMapping.predefColorMap.setValue(MoPredefinedColorMapping.PredefColorMapping.BLUE_WHITE_RED);

        // Data binding
        MoDataBinding dataBinding=new MoDataBinding();
        // Cell-based binding for everything below; the isosurface branch overrides it with
        // per-node binding.
        dataBinding.dataBinding.setValue(MoDataBinding.DataBinding.PER_CELL);

        //High and low resolution mesh switch

        m_switchMesh=new SoSwitch();
        m_switchMesh.setName("MeshSceneGraph");

        // General materials            

        m_hullMaterial=new MoMaterial();
        m_hullMaterial.transparency.setValue(0.8f);


        // Draw style for the HR mesh

        m_drawStyle=new MoDrawStyle();
        m_drawStyle.displayFaces.setValue(true);
        m_drawStyle.displayEdges.setValue(true);
        // Default fading threshold, later changed through setFading.
        m_drawStyle.fadingThreshold.setValue(5f);

        // Skin material 

        m_skinMaterial=new MoMaterial();
        m_skinMaterial.lineColor.setValue(0.0f,0.0f,0.0f);
        m_skinMaterial.lineColoring.setValue(MoMaterial.ColoringType.COLOR);
        m_skinMaterial.pointColor.setValue(1.0f,0.0f,0.0f);
        m_skinMaterial.pointColoring.setValue(MoMaterial.ColoringType.COLOR);



        // Material for line and point highlighting

        MoMaterial highlightMaterial=new MoMaterial();
        // Placed before the mesh switch, so its black lines and red points apply to both subgraphs
        // unless a later material overrides them.
        highlightMaterial.lineColor.setValue(0.0f,0.0f,0.0f);
        highlightMaterial.lineColoring.setValue(MoMaterial.ColoringType.COLOR);
        highlightMaterial.pointColor.setValue(1.0f,0.0f,0.0f);
        highlightMaterial.pointColoring.setValue(MoMaterial.ColoringType.COLOR);

        //Clip Plane Manip
        m_clipPlaneManip=new SoClipPlaneManip();
        // The manipulator's own clipping stays off; its dragger and plane are what m_clipPlane and
        // the plane slices read.
        m_clipPlaneManip.on.setValue(false);

        //Isosurface scalar set node
        m_moIsoScalarSetI=new MoScalarSetI();

        // With no whichChild set, the switch shows nothing until setSliceVisibility(true).
        m_clipPlaneManipSwitch = new SoSwitch();
        m_clipPlaneManipSwitch.addChild(m_clipPlaneManip);

        m_clipPlane=new SoClipPlane();
        // Off until setSliceClipping(true); setMesh places it under the plane-slice switches.
        m_clipPlane.on.setValue(false);
        m_clipPlane.plane.connectFrom(m_clipPlaneManip.plane);

        Dimension[] dimEnum = Dimension.values();
        m_slabOriginalPos=new long[dimEnum.length];
        m_slabOriginalWidth=new long[dimEnum.length]; 
        
        // Event callback, used to display face detail informations 
        SoEventCallback eventCallback=new SoEventCallback();
        // Routes mouse moves to MouseMovedEventCallbackCB, which picks faces and updates the
        // overlay.
        eventCallback.addEventCallback(SoLocation2Event.class, new MouseMovedEventCallbackCB());

        // Callback for auto low resolution switch 
        SoCallback autoSwitchCallback=new SoCallback();
        autoSwitchCallback.setCallback(new SoCallback.CB(){
            public void invoke(SoAction action) {
                // During interaction, every render traversal pushes back the alarm, so full
                // resolution returns m_delayToFullRes seconds after the last interactive frame.
                // delayFullRes does nothing while the full-resolution subgraph is shown.
                if (action instanceof SoGLRenderAction && SoInteractionElement.isInteracting(action.getState()))
                {
                    if(!m_alwaysDownsampled)
                    {
                        delayFullRes();
                    }
                }
            }
        });

        //------------ High Resolution subgraph creation (HHR)

        m_fullResSceneGraph = new MeshSceneGraph(m_skinMaterial,m_hullMaterial,m_timer);
        m_fullResSceneGraph.setName("Full Resolution");

        //------------ Low Resolution subgraph creation (HLR)

        m_lowResSceneGraph=new MeshSceneGraph(m_skinMaterial,m_hullMaterial,m_lowResTimer);
        m_lowResSceneGraph.setName("Low Resolution");

        //------------ Add low and high resolution subgraphs as children of the switch

        m_switchMesh.addChild(m_fullResSceneGraph);
        m_switchMesh.addChild(m_lowResSceneGraph);
        // Starts on the full-resolution subgraph.
        m_switchMesh.whichChild.setValue(0);

        //------------ Filter switch

        m_roiSwitch=getSwitchROIDataRangeFilter();

        //------------ 3D scene graph


        SoSeparator sceneGraph3D=new SoSeparator();
        sceneGraph3D.setName("Scene_3D");
        sceneGraph3D.addChild(shapeHints);
        // The manipulator sits before m_transform, so the z scale does not apply to its dragger.
        sceneGraph3D.addChild(m_clipPlaneManipSwitch);
        sceneGraph3D.addChild(m_dataMapping);        
        sceneGraph3D.addChild(highlightMaterial);
        sceneGraph3D.addChild(m_drawStyle);
        sceneGraph3D.addChild(m_transform);
        sceneGraph3D.addChild(dataBinding);
        sceneGraph3D.addChild(m_moIsoScalarSetI);
        sceneGraph3D.addChild(m_switchMesh);
        sceneGraph3D.addChild(eventCallback);
        // Traversed on each render after the meshes, which is where the interaction check runs.
        sceneGraph3D.addChild(autoSwitchCallback);

        //------------ 2D scene graph


        SoOrthographicCamera localOrthographicCamera= new SoOrthographicCamera();
        // LEAVE_ALONE stops the overlay camera from adjusting to the viewport. With the default
        // camera the overlay spans about -1 to 1, so the text translations put it near the top
        // left.
        localOrthographicCamera.viewportMapping.setValue(SoCamera.ViewportMappings.LEAVE_ALONE);
        SoSeparator sceneGraph2D=new SoSeparator();
        // Excluded from bounding boxes, so framing the view depends only on the 3D scene.
        sceneGraph2D.boundingBoxIgnoring.setValue(true);
        sceneGraph2D.setName("Scene_2D");
        SoPickStyle overlayPickStyle=new SoPickStyle();
        // Overlay text is unpickable, so mouse picks reach the mesh.
        overlayPickStyle.style.setValue(SoPickStyle.Styles.UNPICKABLE);
        SoAnnoText3Property annoText3Property=new SoAnnoText3Property();
        // Text is drawn as 2D raster annotation.
        annoText3Property.renderPrintType.setValue(SoAnnoText3Property.RenderPrintTypes.RENDER2D_PRINT_RASTER);
        annoText3Property.fontSizeHint.setValue(SoAnnoText3Property.FontSizeHints.ANNOTATION);
        SoFont font=new SoFont();
        font.size.setValue(15f);
        sceneGraph2D.addChild(localOrthographicCamera);
        sceneGraph2D.addChild(overlayPickStyle);
        sceneGraph2D.addChild(annoText3Property);
        sceneGraph2D.addChild(font);
        sceneGraph2D.addChild(buildCellInfoTextSceneGraph());
        sceneGraph2D.addChild(buildGridInfoTextSceneGraph());



        //------------ All scene graph

        SoSeparator rootSep=new SoSeparator();
        rootSep.addChild(new SoGradientBackground());
        rootSep.addChild(sceneGraph3D);
        rootSep.addChild(sceneGraph2D);

        return rootSep;
    }


    /**
     * Build scene graph for display of grid informations
     * @return
     */
    private SoNode buildGridInfoTextSceneGraph() 
    {
        SoTranslation textPosition=new SoTranslation();
        // Same top-left anchor as the cell info; only one of the two switches is on at a time.
        textPosition.translation.setValue(-0.95f, 0.9f, -0.1f);
        m_gridInfoDisplay = new SoText2();
        m_gridInfoDisplay.justification.setValue(SoText2.Justifications.LEFT);
        m_gridTriangleDisplay = new SoText2();
        m_gridTriangleDisplay.justification.setValue(SoText2.Justifications.LEFT);        
        SoSeparator sep=new SoSeparator();
        sep.addChild(textPosition);
        sep.addChild(m_gridInfoDisplay);
        sep.addChild(m_gridTriangleDisplay);
        m_gridInfoDisplaySwitch = new SoSwitch();
        // Grid info is visible by default.
        m_gridInfoDisplaySwitch.whichChild.setValue(SoSwitch.WhichChild.SO_SWITCH_ALL.getValue());
        m_gridInfoDisplaySwitch.addChild(sep);

        // SoAnnotation draws its children after the scene and over it, so the text is never hidden
        // by the mesh.
        SoAnnotation annot=new SoAnnotation();
        annot.addChild(m_gridInfoDisplaySwitch);
        return annot;
    }


    /**
     * Build scene graph for display cell info graph
     * @return
     */
    private SoNode buildCellInfoTextSceneGraph() 
    {
        SoTranslation textPosition=new SoTranslation();
        textPosition.translation.setValue(-0.95f, 0.9f, -1f);
        m_cellInfoDisplay = new SoText2();
        m_cellInfoDisplay.justification.setValue(SoText2.Justifications.LEFT);
        SoSeparator sep=new SoSeparator();
        sep.addChild(textPosition);
        sep.addChild(m_cellInfoDisplay);

        m_cellInfoDisplaySwitch = new SoSwitch();
        // Cell info is hidden until a face is picked.
        m_cellInfoDisplaySwitch.whichChild.setValue(SoSwitch.WhichChild.SO_SWITCH_NONE.getValue());
        m_cellInfoDisplaySwitch.addChild(sep);

        SoAnnotation annot=new SoAnnotation();
        annot.addChild(m_cellInfoDisplaySwitch);
        return annot;
    }


    /**
     * Display cell informations
     */
    private void displayCellInfo()
    {
        // Switches the overlay to cell info only while the plane slice is hidden. With the slice
        // shown, the switches stay as they are, although display still rewrites the cell text.
        if(!isSliceVisible())
        {
            m_cellInfoDisplaySwitch.whichChild.setValue(SoSwitch.WhichChild.SO_SWITCH_ALL.getValue());
            m_gridInfoDisplaySwitch.whichChild.setValue(SoSwitch.WhichChild.SO_SWITCH_NONE.getValue());

        }
    }

    /**
     * Enable picking on faces
     * @param p_b
     */
    public void enableFacesPicking(boolean p_b)
    {
        m_facesPickingEnabled=p_b;
    }


    /**
     * Display grid informations
     */
    public void displayGridInfo()
    {
        m_gridInfoDisplaySwitch.whichChild.setValue(SoSwitch.WhichChild.SO_SWITCH_ALL.getValue());
        m_cellInfoDisplaySwitch.whichChild.setValue(SoSwitch.WhichChild.SO_SWITCH_NONE.getValue());             
    }

    /**
     * Set mesh to draw
     * @param p_mesh
     */
    public <T extends PillarGrid> void setMesh(PillarMesh<T> p_mesh)
    {
    	// Each call rebuilds the subsampled wrapper and both ROI filters, rebinds both subgraphs
    	// and reconnects the low-resolution subgraph to the full-resolution one.
    	m_fullResMesh = p_mesh;
        m_lowResMesh=new SubSampledMesh<>(p_mesh);
        
        //------------ High res mesh and associated skins
        m_fullResSceneGraph.m_moMesh.setMesh(p_mesh);
        // The clip plane comes after the slice separator and the switch is not a separator. It
        // therefore clips what is traversed after the plane-slice switch (logical slices, skin,
        // isosurface) but not the slice itself.
        m_fullResSceneGraph.m_switchPlaneSlice.addChild(m_clipPlane);
        m_lowResSceneGraph.m_switchPlaneSlice.addChild(m_clipPlane);
        //------------ Low res mesh and associated skins
        m_lowResSceneGraph.m_moMesh.setName("LowResMesh");
        // Frame 1 is used unless the dataset is animated; then its current frame is kept and
        // reapplied by setPlaybackPosition below.
        int playBackFrame=1;
        
        @SuppressWarnings("unchecked")
		PillarProperty dataset = (PillarProperty)m_fullResMesh.getDataSet();
        // Retrieve the current frame of an animated data set
       if(m_fullResSceneGraph.m_moMesh.getMesh()!=null)
       {
           if(dataset instanceof AnimatedPillarProperty)
           {
               playBackFrame = ((AnimatedPillarProperty)m_fullResMesh.getDataSet()).getFrame();
           }
           else if(dataset instanceof AnimatedPillarPorosity)
           {
               playBackFrame = ((AnimatedPillarPorosity)m_fullResMesh.getDataSet()).getFrame();
           }
       }        
        
        m_fullResSceneGraph.m_moScalarSetIjk.setScalarSet(m_fullResMesh.getDataSet());
        m_lowResSceneGraph.m_moMesh.setMesh(m_lowResMesh);
        m_lowResSceneGraph.m_moScalarSetIjk.setScalarSet(m_lowResMesh.getDataSet());

        // Connect low res sub scene graph to high res sub scene graph. Setup plane and isosurface parameters
        m_lowResSceneGraph.connectFrom(m_fullResSceneGraph);

        //------------ Setup central axe 

        float xCenter=(float)m_fullResMesh.getXCenter();
        float yCenter=(float)m_fullResMesh.getYCenter();
        float zCenter=(float)m_fullResMesh.getZCenter();        
        // Rotation and scaling happen about the mesh center, so changing the z scale keeps the
        // center in place.
        m_transform.center.setValue(xCenter,yCenter,zCenter);

        //------------ Setup data mapping

        BoundedProperty scalarSet=m_fullResMesh.getDataSet();
        m_fullResSceneGraph.m_moScalarSetIjk.setScalarSet(scalarSet);
        m_dataMapping.minValue.setValue((float)scalarSet.getMin());
        m_dataMapping.maxValue.setValue((float)scalarSet.getMax());

        //------------ Setup ROI filter

        m_roiFilter=new CellFilter();
        m_lowResROIFilter=new CellFilter();
        m_roiFilter.setMesh(m_fullResMesh);
        m_lowResROIFilter.setMesh(m_lowResMesh);


        // Setup slice and clip plane

        m_clipPlaneManip.draggerPosition.setValue(xCenter,yCenter,zCenter);
        // Initial slice: normal along +X through the mesh center, with the dragger centered there.
        m_clipPlaneManip.plane.setValue(new SbPlane(new SbVec3f(1.0f,0.0f,0.0f),new SbVec3f(xCenter,yCenter,zCenter)));

        SoJackDragger dragger=(SoJackDragger)m_clipPlaneManip.getDragger();
        double[] bbSize=m_fullResMesh.getBBSize();
        // Each dragger axis is one fifteenth of the mesh bounding box on that axis, so a 3000-unit
        // wide mesh gives 200.
        dragger.scaleFactor.setValue((float)bbSize[0]/15,(float)bbSize[1]/15,(float)bbSize[2]/15);
        // The manipulator stays from one mesh to the next, so its motion callback is added once.
        if(m_clipPlaneDraggerCB==null)
        {
            m_clipPlaneDraggerCB=new ClipPlaneDraggerMotionCB();
            dragger.addMotionCallback(m_clipPlaneDraggerCB,null);
        }

        PillarTopology topology = m_fullResMesh.getTopology();
        String m = "";
        long activeCells = topology.getNumActiveCells();
        // Counts above one million are shown truncated to whole millions, so 2,750,000 becomes "2
        // million"; exactly 1,000,000 is still shown in full.
        if(activeCells>1000000)
        {
        	m=" million";
        	activeCells=(long)(activeCells/1000000.);
        }
        // Rebinds per-node data only if the isosurface is currently shown.
        if(isosurfaceVisible())
        {
        	m_moIsoScalarSetI.setScalarSet(m_fullResMesh.getPerNodeDataSet());
        }
        
        m_gridInfoDisplay.string.setNum(3);
        m_gridInfoDisplay.string.set1Value(0, "I/J/K: "+topology.getNumCellsI()+" x "+topology.getNumCellsJ()+" x "+topology.getNumCellsK());
        m_gridInfoDisplay.string.set1Value(1, "#Active cells: "+activeCells+m);
        m_gridInfoDisplay.string.set1Value(2, "Resolution 100%");
        
        // Enables resolution timing; from now on a slow full-resolution extraction lowers the
        // low-resolution ratio.
        m_timer.reset();
        setPlaybackPosition(playBackFrame);

    }





    /**
     * Return true if the low resolution mesh is displayed
     */
    private boolean downsampledMeshVisible()
    {
        // Child 1 of m_switchMesh is the low-resolution subgraph.
        return m_switchMesh.whichChild.getValue()==1;
    }

    /**
     * Return the potentialy sub sampled mesh
     */
    private EclipseMesh getVisibleMesh()
    {
        if(downsampledMeshVisible())
        {
        	return m_lowResMesh;
        }
        else
        {
        	return m_fullResMesh;
        }
    }


    /**
     * Return true if the isosurface is visible, false if not
     */
    private boolean isosurfaceVisible()
    {
    	// Reads the full-resolution switch, which the low-resolution one mirrors.
    	return getSwitchIsoSurface().whichChild.getValue()==SoSwitch.WhichChild.SO_SWITCH_ALL.getValue();
    }


    /**
     * Enable/disable down sampled mesh
     * @param p_activate
     */
    private void activateDownsampling(boolean p_activate)
    {
        if(p_activate)
    	{
            // Shows the ratio as a truncated percentage, so 0.25 gives "Resolution : 25%".
            m_switchMesh.whichChild.setValue(1);
            m_gridInfoDisplay.string.set1Value(2, "Resolution : "+(int)(100*(getLowResolution()))+"%");
        }
        else
        {
            m_switchMesh.whichChild.setValue(0);  
            // Marks the full-resolution subgraph modified as it becomes visible again, which also
            // notifies a sensor attached through attachFullReshSceneGraph.
            m_fullResSceneGraph.touch();
            m_gridInfoDisplay.string.set1Value(2, "Resolution 100%");
        }
    }


    /**
     * Restore full resolution 
     */
    private void restoreFullRes()
    {
        // Cancels a pending alarm so it cannot fire after a manual return to full resolution.
        m_fullResSensor.unschedule();
        // Switch back to the full resolution mesh
        activateDownsampling(false);
    }    


    /**
     * Delay full resolution restoration
     */
    private void delayFullRes()
    {
        // Only reschedules while the low-resolution subgraph is shown.
        if (downsampledMeshVisible())
        {        
            m_fullResSensor.unschedule();
            // Each call unschedules and reschedules, moving the deadline to now plus
            // m_delayToFullRes seconds.
            m_fullResSensor.setTimeFromNow(new SbTime(m_delayToFullRes));
            m_fullResSensor.schedule();
        }
    }


    /**
     * Return true is slices are visible
     */
    private boolean isSliceVisible()
    {
        return getSwitchPlaneSlice().whichChild.getValue()==SoSwitch.WhichChild.SO_SWITCH_ALL.getValue();
    }



    /**
     * Set low resolution parameter
     * @param p_r
     */
    public void setLowResolution(double p_r)
    {
    	// A value of 0.5 or below is stored and applied to the wrapper, and in always-downsampled
    	// mode the low-resolution subgraph is shown at once. Above 0.5, the full-resolution
    	// subgraph is restored and 1 is stored.
    	if (p_r<=.5)   	// Low resolution operation
        {
            m_resolution=p_r;
            adjustLowResolution(p_r);
            checkVisibleMesh();
        }
        else // Full resolution operation, cancel delayed sensors
        {
            restoreFullRes();
            m_resolution=1;
        }
    }

    /**
     * Switch to the low resolution mesh when it must always be displayed
     */   
    private void checkVisibleMesh()
    {
        // Most GUI setters call this first so that, with automatic switching off, the change is
        // seen on the low-resolution subgraph; with automatic switching on it does nothing.
        if(m_alwaysDownsampled)
        {
            if(!downsampledMeshVisible() && m_resolution <= .5)
            {
                activateDownsampling(true);
            }
        }
    }



    /**
     * Adjust the resolution of the subsampled mesh and all the depending nodes
     * @param p_step
     */
    public void adjustLowResolution(double p_step)
    {
        // The wrapper ratio changes first; slab indices are then rescaled, but only while the
        // low-resolution subgraph is shown.
        m_lowResMesh.adjust(p_step);
        Dimension[] dimEnum = Dimension.values();
        if(downsampledMeshVisible())
        {
            for(int i=0;i<dimEnum.length;i++)
            {
                // Walks the low-resolution children and reads the same position in the
                // full-resolution group, which relies on updateSlabs keeping both groups the same
                // size.
                int n=m_lowResSceneGraph.m_slabGroup[i].getNumChildren();
                for(int j=0;j<n;j++)
                {
                    MoMeshSlab op=(MoMeshSlab)m_fullResSceneGraph.m_slabGroup[i].getChild(j);
                    MoMeshSlab np=(MoMeshSlab)m_lowResSceneGraph.m_slabGroup[i].getChild(j);  

                    // Integer division by the step, with thickness rounded up: step 4, full index
                    // 10 and thickness 3 give low index 2 and thickness 1.
                    int index=op.index.getValue()/m_lowResMesh.getStep();                
                    np.index.setValue(index);
                    np.thickness.setValue((int)Math.ceil(((double)op.thickness.getValue())/m_lowResMesh.getStep()));                    
                }
            }
            // Both meshes are touched so the slabs are extracted again with the new values.
            m_lowResSceneGraph.m_moMesh.touch();
            m_fullResSceneGraph.m_moMesh.touch();
            m_gridInfoDisplay.string.set1Value(2, "Resolution : "+(int)(100*(getLowResolution()))+"%");
        }
    }


    /**
     * Get the current value of the low resolution parameter
     */
    public double getLowResolution()
    {
        // Read back from the wrapper on the low-resolution MoMesh, so it also reflects adjustments
        // made by the timing callbacks.
        return ((MiAdjustableHexaMeshIjk)m_lowResSceneGraph.m_moMesh.getMesh()).getRatio();
    }


    /**
     * Return current resolution switch value
     * @return
     */
    public double getCurrentResolution() {
        // Unlike getLowResolution, this is the value last requested through setLowResolution, and
        // 1 in full-resolution operation.
        return m_resolution;
    }

    // ------------------------------------ Interface with the GUI --

    /**
     * Set the mesh playback position
     * @param p_v
     */
    @SuppressWarnings("unchecked")
	public void setPlaybackPosition(int p_v)
    {
    	checkVisibleMesh();
    	BoundedProperty dataset = m_fullResMesh.getDataSet();
        // Only the two animated dataset types take a frame; any other dataset ignores p_v.
        if(dataset instanceof AnimatedPillarProperty)
        {
            ((AnimatedPillarProperty)dataset).setFrame(p_v);
        }
        else if(dataset instanceof AnimatedPillarPorosity)
        {
            ((AnimatedPillarPorosity)dataset).setFrame(p_v);
        }
        // Both scalar set nodes are touched so each subgraph reads its data again for the new
        // frame.
        m_fullResSceneGraph.m_moScalarSetIjk.touch();
        m_lowResSceneGraph.m_moScalarSetIjk.touch();
        
        if(isosurfaceVisible())
        {
            m_moIsoScalarSetI.setScalarSet(getVisibleMesh().getPerNodeDataSet());
        } 

    }


    /**
     * Set z scale factor
     * @param p_z
     */
    public void setZScale(float p_z)
    {
        checkVisibleMesh();
        // Only z changes; a value of 2 doubles the vertical extent about the mesh center.
        SbVec3f sc=m_transform.scaleFactor.getValue();
        sc.setValueAt(2, p_z);
        m_transform.scaleFactor.setValue(sc);
    }


    /**
     * Set skin visibility
     * @param p_visible
     */
    public void setSkinVisibility(boolean p_visible)
    {
        getSwitchSkin().whichChild.setValue(p_visible?SoSwitch.WhichChild.SO_SWITCH_ALL.getValue():SoSwitch.WhichChild.SO_SWITCH_NONE.getValue());
    }


    /**
     * Set fading percentage
     * @param p_fading
     */
    public void setFading(float p_fading)
    {
        m_drawStyle.fadingThreshold.setValue(p_fading);
    }

    /**
     * Set point visibility
     * @param p_visible
     */
    public void setPointsVisibility(boolean p_visible)
    {
        // m_drawStyle sits above the mesh switch, so these visibility setters affect both
        // subgraphs; the hull and outline carry their own draw styles.
        m_drawStyle.displayPoints.setValue(p_visible);
    }


    /**
     * Set edge visibility
     * @param p_visible
     */
    public void setEdgesVisibility(boolean p_visible)
    {
        m_drawStyle.displayEdges.setValue(p_visible);
    }

    /**
     * Set face visibility
     * @param p_visible
     */
    public void setFacesVisibility(boolean p_visible)
    {
        m_drawStyle.displayFaces.setValue(p_visible);
    }



    /**
     * Set skin transparency
     * @param p_transparency
     */
    public void setSkinTransparency(float p_transparency)
    {
        m_skinMaterial.transparency.setValue(p_transparency);
    }

    /**
     * Set skin color property
     * @param p_vi
     */
    public void setSkinColorProperty(int p_vi)
    {
        // Skin color ids are not connected between the subgraphs, so both skins are set.
        m_fullResSceneGraph.m_skin.colorScalarSetId.setValue(p_vi); 
        m_lowResSceneGraph.m_skin.colorScalarSetId.setValue(p_vi);
    }

    /**
     * Set logical slice visibility
     * @param p_dimension
     * @param p_visible
     */
    public void setSlabVisibility(Dimension p_dimension,boolean p_visible)
    {
        getSwitchLogicalSlice(p_dimension.ordinal()).whichChild.setValue(p_visible?SoSwitch.WhichChild.SO_SWITCH_ALL.getValue():SoSwitch.WhichChild.SO_SWITCH_NONE.getValue());
    }


    /**
     * Set slab position
     * @param p_dimension
     * @param p_pos
     */
    public void setSlabPosition(Dimension p_dimension,int p_pos)
    {
        checkVisibleMesh();
        int d=p_dimension.ordinal();
        SoGroup slabGroup=m_lowResSceneGraph.m_slabGroup[d];
        float ratio=(float)m_fullResMesh.getDimI()/m_lowResMesh.getTopology().getNumCellsI();
        int lowPos=(int)(p_pos/ratio);

        for(int i=0;i<slabGroup.getNumChildren();i++)
        {
            // With p_pos 10, gap 20 and ratio 4, full-resolution slabs sit at 10, 30 and 50, and
            // low-resolution ones at 2, 7 and 12 (10/4 truncated to 2, then 2+5 and 2+10).
            int pos=(int)(lowPos+((i*m_gap[d]))/ratio);
            ((MoMeshSlab)slabGroup.getChild(i)).index.setValue(pos);
        }

        SoGroup slabGroupHr=m_fullResSceneGraph.m_slabGroup[d];
        int pos=p_pos;
        for(int i=0;i<slabGroupHr.getNumChildren();i++)
        {
            int posHr=pos+i*m_gap[d];
            ((MoMeshSlab)slabGroupHr.getChild(i)).index.setValue(posHr);
        }
        m_slabOriginalPos[d]=p_pos;
    }


    // Set slab width

    public void setSlabWidth(Dimension p_dimension,int p_width)
    {
        checkVisibleMesh();
        float ratio=(float)m_fullResMesh.getDimI()/m_lowResMesh.getTopology().getNumCellsI();
        int width;
        // A width between zero and the ratio would truncate to 0, so it is forced to 1 to keep the
        // slab visible at low resolution. With ratio 4, width 3 gives 1, width 10 gives 2 and
        // width 0 stays 0.
        if(p_width<ratio&&p_width>0)
        {
            width=1;
        }
        else
        {
            width=(int)(p_width/ratio);
        }

        for(int i=0;i<m_lowResSceneGraph.m_slabGroup[p_dimension.ordinal()].getNumChildren();i++)
        {
            ((MoMeshSlab)m_lowResSceneGraph.m_slabGroup[p_dimension.ordinal()].getChild(i)).thickness.setValue(width);
        }

        for(int i=0;i<m_fullResSceneGraph.m_slabGroup[p_dimension.ordinal()].getNumChildren();i++)
        {
            ((MoMeshSlab)m_fullResSceneGraph.m_slabGroup[p_dimension.ordinal()].getChild(i)).thickness.setValue(p_width);
        }
        m_slabOriginalWidth[p_dimension.ordinal()]=p_width;
    }



    @SuppressWarnings("unused")
	public void setSlabGap(Dimension p_dim,int p_gap)
    {

        // A gap of 1 leaves the slabs and the stored gap untouched.
        if (p_gap==1)
        {
            return;
        }

        m_gap[p_dim.ordinal()]=p_gap;
        int nbSlab=0;
        // Nombre de nouvelles tranches
        if(p_dim.ordinal()==0)
        {
            // The slab count covers the dimension from index 0: DimI 100 with gap 30 gives
            // 100/30+1 = 4 slabs.
            nbSlab=m_fullResMesh.getDimI()/(m_gap[p_dim.ordinal()])+1;
        }
        else if(p_dim.ordinal()==1)
        {
            nbSlab=m_fullResMesh.getDimJ()/(m_gap[p_dim.ordinal()])+1;
        }
        else 
        {
            nbSlab=m_fullResMesh.getDimK()/(m_gap[p_dim.ordinal()])+1;
        }
        // Position and width of the first slab
        int pos=((MoMeshSlab)m_fullResSceneGraph.m_slabGroup[p_dim.ordinal()].getChild(0)).index.getValue();
        // The first full-resolution slab's position and width become the start and width of the
        // new series.
        int width=((MoMeshSlab)m_fullResSceneGraph.m_slabGroup[p_dim.ordinal()].getChild(0)).thickness.getValue();
        //create new slab en mode HR et LR
        updateSlabs( p_dim,m_gap[p_dim.ordinal()],nbSlab,pos,width);
    }




    /**
     * Update slab positions
     * @param p_dim
     * @param p_gap
     * @param p_nbSlices
     * @param p_pos
     * @param p_width
     */
    public void updateSlabs(Dimension p_dim,int p_gap, int p_nbSlices, int p_pos, int p_width)
    {
        // All slabs of the dimension are removed from both groups, counted from the
        // full-resolution group, before the new series is built.
        int numSlab=m_fullResSceneGraph.m_slabGroup[p_dim.ordinal()].getNumChildren();
        for(int i=0;i<numSlab;i++)
        {
            m_fullResSceneGraph.m_slabGroup[p_dim.ordinal()].removeChild(0);
            m_lowResSceneGraph.m_slabGroup[p_dim.ordinal()].removeChild(0);
        }
        int nbSlices=p_nbSlices;
        int pos=p_pos;
        
        //----------  Create slab for new gap in Full resolution
        for(int i=0;i<nbSlices;i++)
        {
            // Spacing comes from m_gap rather than p_gap, so setSlabGap stores the gap before
            // calling this.
            int posHr=pos+i*m_gap[p_dim.ordinal()];
            MoMeshSlab ms= new MoMeshSlab();
            m_fullResSceneGraph.m_slabGroup[p_dim.ordinal()].addChild(ms);
            ms.dimension.setValue(p_dim);
            ms.thickness.setValue(p_width);
            ms.colorScalarSetId.setValue(0);
            ms.index.setValue(posHr);

        }

        float ratio=(float)m_fullResMesh.getDimI()/m_lowResMesh.getTopology().getNumCellsI();      

        //----------  Create slab for new gap in Low resolution
        //Set up position for low resolution mesh
        int lowposSurRatio=(int)(p_pos/ratio);
        for(int i=0;i<nbSlices;i++)
        {
            // Same truncating formula as setSlabPosition, so both methods place low-resolution
            // slabs identically.
            int lowPos=(int)(lowposSurRatio+((i*m_gap[p_dim.ordinal()]))/ratio);
            MoMeshSlab ms= new MoMeshSlab();
            m_lowResSceneGraph.m_slabGroup[p_dim.ordinal()].addChild(ms);
            ms.dimension.setValue(p_dim);
            // Scaled as setSlabWidth does.
            ms.thickness.setValue(p_width<ratio&&p_width>0?1:(int)(p_width/ratio));
            ms.colorScalarSetId.setValue(0);
            ms.index.setValue(lowPos);
        }
        // Touched so the low-resolution slabs are extracted again.
        m_lowResSceneGraph.touch();
    }



    /**
     * Set slice visibility
     * @param p_v
     */
    public void setSliceVisibility(boolean p_v)
    {
        // The manipulator is shown and hidden together with the slice.
        getSwitchPlaneSlice().whichChild.setValue(p_v?SoSwitch.WhichChild.SO_SWITCH_ALL.getValue():SoSwitch.WhichChild.SO_SWITCH_NONE.getValue());
        m_clipPlaneManipSwitch.whichChild.setValue(p_v?SoSwitch.WhichChild.SO_SWITCH_ALL.getValue():SoSwitch.WhichChild.SO_SWITCH_NONE.getValue());        
    }


    /**
     * Set slice clipping
     * @param p_clipping
     */
    public void setSliceClipping(boolean p_clipping)
    {
        // The same clip plane node sits in both subgraphs, so clipping applies to whichever one is
        // shown.
        m_clipPlane.on.setValue(p_clipping);
    }




    /**
     * Set slice axe
     * @param p_axis
     */
    public void setSliceRotAxis(int p_axis)
    {
        float xCenter=(float)m_fullResMesh.getXCenter();
        float yCenter=(float)m_fullResMesh.getYCenter();
        float zCenter=(float)m_fullResMesh.getZCenter();

        // The normal is the unit vector of axis 0, 1 or 2, through the mesh center; this replaces
        // any angle set before.
        SbVec3f planeoffset=new SbVec3f();
        planeoffset.setValueAt(p_axis, 1);
        m_clipPlaneManip.plane.setValue(new SbPlane(planeoffset,new SbVec3f(xCenter,yCenter,zCenter)));
    }


    /**
     * Set slice angle
     * @param p_axis
     * @param p_angle
     */
    public void setSliceRotAngle(int p_axis,float p_angle)
    {
        float xCenter=(float)m_fullResMesh.getXCenter();
        float yCenter=(float)m_fullResMesh.getYCenter();
        float zCenter=(float)m_fullResMesh.getZCenter();

        SbVec3f planeoffset=new SbVec3f();
        planeoffset.setValueAt(p_axis, 1);

        SbVec3f angleAxis=new SbVec3f();
        angleAxis.setValueAt((p_axis+1)%3, 1);
        // Converts degrees to radians and rotates the axis normal about the next axis: axis 0 at
        // 90 degrees turns (1,0,0) about Y into (0,0,-1).
        SbRotation angleRotation=new SbRotation(angleAxis,0.0174532925f*p_angle);
        m_clipPlaneManip.plane.setValue(new SbPlane(angleRotation.multVec(planeoffset),new SbVec3f(xCenter,yCenter,zCenter)));
    }

    /**
     * Enable/disable automatic switch to low resolution on user interaction
     * @param p_auto
     * @param p_resolution
     */
    public void setAutoDownsamplingState(boolean p_auto,double p_resolution)
    {
        // Turning automatic mode off shows the low-resolution subgraph at once. setLowResolution
        // then applies p_resolution, and a value above 0.5 switches straight back to full
        // resolution.
        m_alwaysDownsampled=!p_auto;
        activateDownsampling(m_alwaysDownsampled);
        setLowResolution(p_resolution);                
    }


    /**
     * Enable/disable cell filtering 
     * @param p_state
     */
    public void setFilteringState(boolean p_state)
    {
        checkVisibleMesh();

        m_roiSwitch.whichChild.setValue(p_state?SoSwitch.WhichChild.SO_SWITCH_ALL.getValue():SoSwitch.WhichChild.SO_SWITCH_NONE.getValue());  

        // If the filter is active and already attached, touching the nodes is enough to filter
        // again; otherwise the filters are attached to both nodes the first time. An inactive
        // filter or a disabled switch resets both nodes.
        if(p_state&&m_roiFilter.isFiltering())
        {
            if(m_fullResSceneGraph.m_moCellFilter.getCellFilter()!=null)
            {                    
                m_fullResSceneGraph.m_moCellFilter.touch();
                m_lowResSceneGraph.m_moCellFilter.touch();
            }
            else
            {
                m_fullResSceneGraph.m_moCellFilter.setCellFilter(m_roiFilter);
                m_lowResSceneGraph.m_moCellFilter.setCellFilter(m_lowResROIFilter);
            }
        }
        else
        {
            m_fullResSceneGraph.m_moCellFilter.reset();
            m_lowResSceneGraph.m_moCellFilter.reset();
        }
    }


    /**
     * Set data range
     * @param p_min
     * @param p_max
     */
    public void setDataRange(float p_min, float p_max)
    {
        checkVisibleMesh();
        // Both filters get the same range; the full-resolution filter's state decides for both
        // subgraphs.
        m_roiFilter.setDataRange(p_min,p_max);
        m_lowResROIFilter.setDataRange(p_min,p_max);

        if(m_roiFilter.isFiltering())
        {
            if(m_fullResSceneGraph.m_moCellFilter.getCellFilter()!=null)
            {                    
                m_fullResSceneGraph.m_moCellFilter.touch();
                m_lowResSceneGraph.m_moCellFilter.touch();
            }
            else
            {
                m_fullResSceneGraph.m_moCellFilter.setCellFilter(m_roiFilter);
                m_lowResSceneGraph.m_moCellFilter.setCellFilter(m_lowResROIFilter);
            }
        }
        else
        {
            m_fullResSceneGraph.m_moCellFilter.reset();
            m_lowResSceneGraph.m_moCellFilter.reset();
        }
    }


    /**
     * Set logical filter
     * @param p_start0
     * @param p_stop0
     * @param p_start1
     * @param p_stop1
     * @param p_start2
     * @param p_stop2
     */
    public void setFilter(int p_start0, int p_stop0, int p_start1, int p_stop1, int p_start2, int p_stop2)
    {
        checkVisibleMesh();
        // The same ROI indices go to both filters, each bound to its own mesh.
        m_roiFilter.setROI(p_start0,p_stop0,p_start1,p_stop1,p_start2,p_stop2);
        m_lowResROIFilter.setROI(p_start0,p_stop0,p_start1,p_stop1,p_start2,p_stop2);
        if(m_roiFilter.isFiltering())
        {
            if(m_fullResSceneGraph.m_moCellFilter.getCellFilter()!=null)
            {                    
                m_fullResSceneGraph.m_moCellFilter.touch();
                m_lowResSceneGraph.m_moCellFilter.touch();
            }
            else
            {
                m_fullResSceneGraph.m_moCellFilter.setCellFilter(m_roiFilter);
                m_lowResSceneGraph.m_moCellFilter.setCellFilter(m_lowResROIFilter);
            }
        }
        else
        {
            m_fullResSceneGraph.m_moCellFilter.reset();
            m_lowResSceneGraph.m_moCellFilter.reset();
        }
    }


    /**
     * Set isosurface visibility
     * @param p_selected
     */
    public void setIsosurfaceVisibility(boolean p_selected)
    {
        if(p_selected)
        {
            // Bound before the switch turns on, from whichever mesh is currently shown.
            m_moIsoScalarSetI.setScalarSet(getVisibleMesh().getPerNodeDataSet());
        }

        getSwitchIsoSurface().whichChild.setValue(p_selected?SoSwitch.WhichChild.SO_SWITCH_ALL.getValue():SoSwitch.WhichChild.SO_SWITCH_NONE.getValue());
    }



    /**
     * Set iso value
     * @param p_v
     */
    public void setIsosurfaceValue(float p_v)
    {        
        // Set on the full-resolution node only; the low-resolution isoValue is connected to it.
        m_fullResSceneGraph.m_isosurface.isoValue.setValue(p_v);
    }

    /**
     * Call high resolution mesh extraction
     */
    public void requestFullResolution()
    {
        double actualResolution=m_resolution;
        restoreFullRes();
        m_resolution=actualResolution;
    }


    /**
     * Set the timer to restore full resolution
     * @param p_seconds
     */
    public void setDelayToFullResolution(int p_seconds)
    {
        // Takes effect the next time the alarm is scheduled.
        m_delayToFullRes=p_seconds;
    }

    /**
     * Disable auto high resolution restoration
     */
    public void disableFullResolution()
    {
        // Cancels a pending return; the next interactive frame or finishDownsampling schedules it
        // again.
        if(m_fullResSensor.isScheduled())
        {
            m_fullResSensor.unschedule();
        }
    }


    /**
     * Start downsampling
     */
    public void startDownsampling()
    {
        checkVisibleMesh();
        // Called on every dragger motion. In always-downsampled mode, checkVisibleMesh has already
        // shown the low-resolution subgraph.
        if(!m_alwaysDownsampled)
        {
            activateDownsampling(true);
        }
    }

    /**
     * Finish downsampling
     */
    public void finishDownsampling()
    {
        if(!m_alwaysDownsampled)
        {
            delayFullRes();
        }
    }


    /**
     * Set hull visibility
     * @param p_v
     */

    public void setHullVisibility(boolean p_v)
    {
        getSwitchHull().whichChild.setValue(p_v?SoSwitch.WhichChild.SO_SWITCH_ALL.getValue():SoSwitch.WhichChild.SO_SWITCH_NONE.getValue());
    }


    /**
     * Set hull transparency
     * @param p_v
     */
    public void setHullTransparency(float p_v)
    {        
        m_hullMaterial.transparency.setValue(p_v);
    }


    /**
     * Set hull outline visibility
     * @param p_v
     */
    public void setOutlineVisibility(boolean p_v)
    {
        // 0 selects the switch's single child, which here has the same effect as showing all.
        getSwitchHullOutline().whichChild.setValue(p_v?0:SoSwitch.WhichChild.SO_SWITCH_NONE.getValue());
    }

    public void attachFullReshSceneGraph(SoNodeSensor p_sensor) {
        // The sensor fires on changes anywhere below the full-resolution subgraph, including the
        // touch when switching back to it.
        p_sensor.attach(m_fullResSceneGraph);
    }


    /**
     * Reverse filtering
     * @param p_s
     */
    public void setReverseFiltering(boolean p_s) {
        m_roiFilter.setReverseDataFiltering(p_s);
        m_lowResROIFilter.setReverseDataFiltering(p_s);
        m_lowResROIFilter.setMesh(m_lowResMesh,m_lowResMesh.getDimI()/m_lowResMesh.getTopology().getNumCellsI(), false);
        m_roiFilter.setMesh(m_fullResMesh,1,false);
    }

    //------------ Getters and setters
    public SoSwitch getSwitchROIDataRangeFilter() {
        // These getters all return full-resolution switches; the low-resolution switches follow
        // through connectFrom.
        return m_fullResSceneGraph.m_switchROIDataRangeFilter;
    }



    public SoSwitch getSwitchSkin() {
        return m_fullResSceneGraph.m_switchSkin;
    }

    public SoSwitch getSwitchHull() {
        return m_fullResSceneGraph.m_switchHull;
    }

    public SoSwitch getSwitchPlaneSlice() {
        return m_fullResSceneGraph.m_switchPlaneSlice;
    }

    public SoSwitch getSwitchLogicalSlice(int i) { 
        return m_fullResSceneGraph.m_switchLogicalSlice[i];
    }

    public SoSwitch getSwitchIsoSurface() {
        return m_fullResSceneGraph.m_switchIsosurface;
    }

    public SoSwitch getSwitchHullOutline() {
        return m_fullResSceneGraph.m_switchHullOutline;
    }

    /**
     * Update data boundaries and filters accordingly
     */
    public void updateDataBoundaries(BoundedProperty p_ps) 
    {
        // The color map and both filters' data ranges are reset to the property's full range,
        // which drops any narrower range set before.
        m_dataMapping.minValue.setValue((float)p_ps.getMin());
        m_dataMapping.maxValue.setValue((float)p_ps.getMax());
        m_lowResROIFilter.setDataRange((float)p_ps.getMin(),(float)p_ps.getMax());
        m_roiFilter.setDataRange((float)p_ps.getMin(),(float)p_ps.getMax());
    }

    public void updateLowResMesh()
    {
    	m_lowResROIFilter.setMesh(m_lowResMesh);
    }
    
    /**
     * Display cell info callback for mouse moves
     */
    private final class MouseMovedEventCallbackCB extends SoEventCallbackCB 
    {
        public void invoke(SoEventCallback p_cb)
        {
            if(!m_facesPickingEnabled)
            {
                return;
            }

            // A null picked point means the mouse is over empty space, so grid info is shown; a
            // pick whose detail is not an IJK face detail changes nothing.
            SoPickedPoint pickedPoint=p_cb.getPickedPoint();
            if(pickedPoint!=null)
            {
                SoDetail detail=pickedPoint.getDetail();
                if(detail instanceof MoFaceDetailIjk)
                {
                    displayCellInfo();
                    MoFaceDetailIjk faceDetail=(MoFaceDetailIjk) detail;
                    long I=faceDetail.getCellIndexI();
                    long J=faceDetail.getCellIndexJ();
                    long K=faceDetail.getCellIndexK();
                    // The value is taken at the exact picked point on the face.
                    display(faceDetail.getValue(pickedPoint.getPoint()),I,J,K);
                }
            }
            else
            {
                displayGridInfo();
            }
        }
        
        
        private void display(double p_value, long ... p_ijk)
        {
            // Produces text such as "Cell: 3 7 12 " with a trailing space, then the formatted
            // value.
            StringBuffer sb=new StringBuffer("Cell: ");

            for(long i: p_ijk)
            {
                sb.append(i);
                sb.append(" ");
            }
            m_cellInfoDisplay.string.set1Value(0,sb.toString());
            m_cellInfoDisplay.string.set1Value(1,"Value: "+format(p_value));
        }

        // Pretty format
        private String format(double p_value)
        {
            // Zero is handled apart because it falls outside both magnitude ranges below.
            if(p_value==0)
            {
                return decFormat.format(p_value);
            }
            // Magnitudes from 0.00001 up to but not including 10000 use plain decimals, so
            // 1234.5678 stays 1234.5678; anything else, such as 123456, uses scientific notation.
            if((p_value>=0.00001&&p_value<10000)||
                    (p_value<=-0.00001)&&(p_value>-10000))
            {
                return decFormat.format(p_value);
            }
            else
            {
                return scFormat.format(p_value);
            }
        }
    }



    /**
     * Switches to the low-resolution subgraph on each dragger motion; the render callback then
     * keeps postponing the return to full resolution.
     */
    private final class ClipPlaneDraggerMotionCB extends SoDraggerCB 
    {
        /**
         * @param p_dragger
         */
        public void invoke(SoDragger p_dragger) 
        {
            // Switch to low resolution
            startDownsampling();
        }
    }

    /**
     * Prints only a short notice while the low-resolution subgraph is shown, and the usual timing
     * otherwise.
     */
    private class AutoResolutionTimerCallback extends TimerCallback{

        public AutoResolutionTimerCallback(String p_tag)
        {
            super(p_tag);
        }

        @Override
        public void endCallback(boolean p_geomChange, boolean p_topoChange, boolean p_datasetOnly) 
        {
            if(downsampledMeshVisible())
            {
                if(downsampledMeshVisible())
                {
                    System.out.println(" extracted in low res ");
                }
                return;
            }
            super.endCallback(p_geomChange, p_topoChange, p_datasetOnly);
        }
    }


    /**
     * Extractor callback printing the extraction time
     */
    public static class TimerCallback implements MiExtractorCallback
    {
        /**
         * Start time of the latest beginCallback; when one instance sees nested extractions, the
         * end reports time since the most recent begin.
         */
        private long t1;
        private String name;
        /**
         * When true, endCallback prints nothing.
         */
        private boolean lowResTimer;

        public TimerCallback(String p_name)
        {
            this(p_name,false);
        }

        public TimerCallback(String p_name, boolean p_lowResTimer)
        {
            name=p_name;
            lowResTimer=p_lowResTimer;
        }

        @Override
        public void endCallback(boolean p_geomChange, boolean p_topoChange, boolean p_datasetOnly)
        {
            long t2=System.currentTimeMillis();
            if(!lowResTimer)
            {
                // Converts milliseconds to seconds: 1250 ms prints "Skin extracted in 1.25s".
                double time=(t2-t1)/1000.0;
                if(p_datasetOnly)
                {
                    System.out.println(name+" dataset extracted in "+time+"s");
                }
                else
                {
                    System.out.println(name+" extracted in "+time+"s");
                }
            }
        }

        @Override
        public void beginCallback(boolean p_geomChange, boolean p_topoChange, boolean p_datasetOnly)
        {
            t1=System.currentTimeMillis();
        }
    }


    /**
     * Extractor callback forwarding the calls to several callbacks
     */
    private static class CombinedCallback implements MiExtractorCallback
    {
        /**
         * Callbacks run in insertion order for both begin and end.
         */
        private List<MiExtractorCallback> m_callbacks=new ArrayList<>();

        public CombinedCallback(MiExtractorCallback p_first, MiExtractorCallback p_second)
        {
            m_callbacks.add(p_first);
            m_callbacks.add(p_second);
        }

        @Override
        public void beginCallback(boolean p_geomChange, boolean p_topoChange, boolean p_datasetOnly)
        {
            for(MiExtractorCallback callback: m_callbacks)
            {
                callback.beginCallback(p_geomChange, p_topoChange, p_datasetOnly);
            }
        }

        @Override
        public void endCallback(boolean p_geomChange, boolean p_topoChange, boolean p_datasetOnly)
        {
            for(MiExtractorCallback callback: m_callbacks)
            {
                callback.endCallback(p_geomChange, p_topoChange, p_datasetOnly);
            }
        }
    }


}
