/*
 * Volume-renders a foot dataset inside a shadow group, so that it casts shadows onto a thin slab,
 * and lets a left-button drag change the data range that maps voxel values onto the colormap.
 * start first turns the two classpath resources into file paths, and only then calls
 * buildSceneGraph, because that method reads _dataFile and _colorMap. The examiner render area
 * then displays _root. Two nested event callbacks share the drag fields: the press callback
 * records where the drag starts, and the move callback shifts the range min and max by fixed steps
 * according to the direction the cursor moved.
 */
package medical.tools.bonesMuscles;

import com.openinventor.inventor.SbVec2s;
import com.openinventor.inventor.SbViewportRegion;
import com.openinventor.inventor.events.SoEvent;
import com.openinventor.inventor.events.SoMouseButtonEvent;
import com.openinventor.inventor.misc.callbacks.SoEventCallbackCB;
import com.openinventor.inventor.nodes.SoCube;
import com.openinventor.inventor.nodes.SoEventCallback;
import com.openinventor.inventor.nodes.SoInteractiveComplexity;
import com.openinventor.inventor.nodes.SoMaterial;
import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.inventor.nodes.SoRotationXYZ;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.nodes.SoShadowGroup;
import com.openinventor.inventor.nodes.SoTranslation;
import com.openinventor.inventor.viewercomponents.awt.IRenderAreaExaminer;
import com.openinventor.ldm.nodes.SoDataRange;
import com.openinventor.ldm.nodes.SoTransferFunction;
import com.openinventor.medical.helpers.MedicalHelper;
import com.openinventor.medical.nodes.TextBox;
import com.openinventor.velmeto.nodes.SoVolumeData;
import com.openinventor.velmeto.nodes.SoVolumeRender;
import com.openinventor.velmeto.nodes.SoVolumeRenderingQuality;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.logging.Level;
import java.util.logging.Logger;

import util.Example;
import util.ViewerComponentsFactory;

public class Main extends Example {

    public static final String EXAMPLE_NAME = "Bones Muscles";
    public static final String DATA = "/medical/data/files/medicalFoot.ldm";
    public static final String COLORMAPFILENAME = "/medical/data/resources/volrenGlow.am";
    private static final Logger LOGGER = Logger.getLogger(Main.class.getName());
    /**
     * Set only by a button-1 press; any other mouse button event, including the release, clears
     * it, so dragging stops when the button is let go.
     */
    private boolean LeftMousePressed = false ;
    /**
     * Last cursor position seen while dragging, updated on the press and on each move with the
     * button down; only the direction of change relative to it is used.
     */
    private int HorizVal = 0 ;
    private int VertiVal = 0 ;
    private IRenderAreaExaminer _renderArea;
    private SoSeparator _root;
    /**
     * Kept as a field so MouseMoveCB can edit the min and max of the range that the renderer
     * reads.
     */
    private SoDataRange _localDataRange;

    private static String _dataFile;
    private static String _colorMap;

    public static void main(String[] args) {
        new Main().demoMain(EXAMPLE_NAME);
    }

    @Override
    public void start() {	
   
		try {
			// A missing resource makes getResource return null, and the toURI call then throws,
			// which the catch below handles.
			_dataFile = new File(Main.class.getResource(DATA).toURI()).toString();
			_colorMap = new File(Main.class.getResource(COLORMAPFILENAME).toURI()).toString();
		} catch (Exception x) {
			// if we cannot find data, no point continuing
			LOGGER.log(Level.SEVERE, "Failed to load resources" , x);
			// Leaves the panel empty and the render area unset.
			return;
		}		
    	
        // Build and Start Scene
        buildSceneGraph();
        _renderArea = ViewerComponentsFactory.createRenderAreaExaminer();

        _renderArea.setSceneGraph(_root);

        // Init camera settings and view the whole scene
        _renderArea.viewAll( new SbViewportRegion( ( short )1024, ( short )633 ) );

		Component c = _renderArea.getComponent();
		c.setPreferredSize(new Dimension(1024,633));
		this.setLayout(new BorderLayout());
		this.add(c);         
    }

    @Override
    public void stop() {
    	// Guards the case where start returned early and never created the render area.
    	if (_renderArea != null)
    		_renderArea.dispose();
    }   

    private void buildSceneGraph() {
        // The root
        _root = new SoSeparator();
        // Holds the complexity, material, shadow group and event callback; the logo and text boxes
        // go directly under _root and so stay outside the shadow group.
        SoSeparator node = new SoSeparator();
        _root.addChild(node);

        // adapt rendering complexity while interacting with the scene
        SoInteractiveComplexity complex = new SoInteractiveComplexity();
        complex.setName("InteractiveComplexity");
        // Each string names a node type, a field, its value while interacting and its value at
        // rest, so interaction renders coarser (0.3, LINEAR) than a still view (0.7, CUBIC).
        complex.fieldSettings .set1( 0, "SoComplexity value 0.3 0.7" );
        complex.fieldSettings .set1( 1, "SoVolumeRender interpolation LINEAR CUBIC" ); 
        // A zero delay restores the full-quality values as soon as interaction stops.
        complex.refinementDelay .setValue( 0f );
        node.addChild(complex);
        
        // Material node
        SoMaterial material = new SoMaterial();
        material.ambientColor .setValue( 0, 0, 0 );
        material.diffuseColor .setValue( 1, 1, 1 );
        material.transparency .setValue( 0 );
        material.specularColor .setValue( 1, 1, 1 );
        material.shininess .setValue( 0.5f );
        node.addChild(material);
        
        SoShadowGroup shadow = new SoShadowGroup();
        
		shadow.method.setValue(SoShadowGroup.ShadowingMethods.VARIANCE_SHADOW_MAP);
		shadow.intensity.setValue(0.7f);
		shadow.smoothFactor.setValue(4);
		shadow.isActive.setValue(true);
        node.addChild(shadow);
        
        // The separator keeps the translation local to the cube, so the volume added to the shadow
        // group later is not shifted by 10 along X.
        SoSeparator sep2 = new SoSeparator();
        shadow.addChild(sep2);
        
		SoTranslation translation = new SoTranslation();
		translation.translation.setValue(10, 0, 0);
		sep2.addChild(translation);
		
		SoCube cube = new SoCube();
		sep2.addChild(cube);
		// A 50 by 50 plate only 0.05 thick acts as the flat surface that receives the volume's
		// shadow.
		cube.depth.setValue(50);
		cube.width.setValue(50);
		cube.height.setValue(0.05f);

        // Added after sep2, so these two rotations of about -90 degrees (about X, then about Z)
        // turn only the volume nodes that follow, not the plate.
        SoRotationXYZ rotation = new SoRotationXYZ();
        rotation.axis .setValue( SoRotationXYZ.AxisType.X );
        rotation.angle .setValue( -1.57f );
        shadow.addChild(rotation);
        
        rotation = new SoRotationXYZ();
        rotation.axis .setValue( SoRotationXYZ.AxisType.Z );
        rotation.angle .setValue( -1.57f );
        shadow.addChild(rotation);

        // Volume related nodes
        SoVolumeData volume = new SoVolumeData();
        shadow.addChild(volume);
        // Sets the LDM tile size to 128 voxels per side and 16-bit texture precision for the
        // loaded data.
        volume.ldmResourceParameters.getValue().tileDimension.setValue( 128, 128, 128 );
        volume.texturePrecision.setValue((short) 16);

        volume.fileName.setValue( _dataFile );

        _localDataRange = new SoDataRange();
        shadow.addChild(_localDataRange);
        // Voxel values from 176 to 476 are spread across the colormap; the mouse drag moves these
        // bounds at run time.
        _localDataRange .min.setValue( 176.0 );
        _localDataRange .max.setValue( 476.0 );
        

        SoTransferFunction colorMap = new SoTransferFunction();
        shadow.addChild(colorMap);
        
        colorMap.loadColormap(_colorMap );

        // Pre-integration, ambient occlusion and deferred lighting apply to the SoVolumeRender
        // added next in the same group.
        SoVolumeRenderingQuality quality = new SoVolumeRenderingQuality();
        shadow.addChild(quality);
        quality.preIntegrated.setValue( true );
        quality.ambientOcclusion.setValue( true );
        quality.deferredLighting.setValue( true );

        SoVolumeRender volren = new SoVolumeRender();
        shadow.addChild(volren);
        volren.numSlicesControl .setValue( SoVolumeRender.NumSlicesControls.AUTOMATIC );
        volren.samplingAlignment .setValue( SoVolumeRender.SamplingAlignments.BOUNDARY_ALIGNED );
		
		SoEventCallback cb = new SoEventCallback();
        // Event types are registered by their class name string; both callbacks run during event
        // traversal of node.
        cb.addEventCallback("com.openinventor.inventor.events.SoMouseButtonEvent", new MousePressCB(), null) ;
        cb.addEventCallback("com.openinventor.inventor.events.SoLocation2Event", new MouseMoveCB(), null) ;
        node.addChild(cb) ;

        // Example logo
		SoNode exampleLogo = null;
		try {
			exampleLogo = MedicalHelper.getExampleLogoNode();
		} catch (FileNotFoundException e) {
			LOGGER.log(Level.SEVERE, "Failed to load logo" , e);
		}
		// A logo that fails to load is left out.
		if (exampleLogo != null)
			_root.addChild(exampleLogo);         

        // TextBox and informations
        TextBox infos = new TextBox();
        infos.position .setValue( 0.0f, 0.99f, 0.0f );
        infos.alignmentV .setValue( TextBox.AlignmentV.TOP );
        infos.alignmentH .setValue( TextBox.AlignmentH.CENTER );
        
        infos.addLine( "In selection mode :" );
        infos.addLine( "  -> Drag horizontally with left mouse button pressed to change the min data range." );
        infos.addLine( "  -> Drag vertically with left mouse button pressed to change the max data range." );
        
        _root.addChild(infos);

        // TextBox and informations
        TextBox info = new TextBox();
        info.position .setValue( 0.0f, -0.99f, 0.0f );
        info.alignmentV .setValue( TextBox.AlignmentV.BOTTOM );
        info.alignmentH .setValue( TextBox.AlignmentH.CENTER );
        
        info.addLine( "Volume rendering with shadow casting" );
        
        _root.addChild(info);
    }
    
    class MousePressCB extends SoEventCallbackCB 
    {
        public void invoke( SoEventCallback event) 
        {
            SoEvent ev = event.getEvent() ;
            
            if (SoMouseButtonEvent.isButtonPressEvent(ev, SoMouseButtonEvent.Buttons.BUTTON1))
            {
            	LeftMousePressed = true ;
            	HorizVal = ev.getPosition().getX() ;
            	VertiVal = ev.getPosition().getY() ;
            	
            	// Marks the press as handled, so nodes traversed after this one do not also act on
            	// it.
            	event.setHandled();
            }
            else
            {
            	LeftMousePressed = false  ;
            }
        }
    }    

    class MouseMoveCB extends SoEventCallbackCB 
    {
        public void invoke( SoEventCallback event )
        {
            SbVec2s position = event.getEvent().getPosition();
        	
            if ( LeftMousePressed )
            {
            	double val = _localDataRange .min.getValue();
               	// The step is fixed per move event, whatever the distance: moving right from x=100
               	// to x=130 raises min once by 20, e.g. from 176 to 196.
               	if (position.getX() > HorizVal)
            	{ val += 20; }
               	if (position.getX() < HorizVal)
            	{ val -= 20; }
            	_localDataRange .min.setValue( val );
            	HorizVal = position.getX();
            	
               	val = _localDataRange .max.getValue();
               	// Max moves by 10 per event with vertical direction: a move from y=200 to y=190
               	// lowers 476 to 466.
               	if (position.getY() > VertiVal)
            	{ val += 10; }
               	if (position.getY() < VertiVal)
            	{ val -= 10; }
            	_localDataRange .max.setValue( val );
            	VertiVal = position.getY();
            }
             
   			// Runs on every move event, pressed or not, marking the data range as changed.
   			_localDataRange .touch();
         }
      }
    
}
