/*
 * Shows the middle Z slice of a DICOM volume in an orthographic viewer, with a Magnifier node that
 * shows an enlarged view of the same slice subgraph. start resolves the two resource paths and
 * creates the render area before calling buildSceneGraph, because that method takes its camera
 * from the render area's camera interactor. After viewAll, the camera is dollied and saved as the
 * view that a camera reset returns to. A slice annotation built from the camera, the slice and a
 * single DICOM file, plus a logo and a help text, is drawn over the scene.
 */
package medical.tools.medicalMagnifier;

import com.openinventor.inventor.SbBox3f;
import com.openinventor.inventor.SbColor;
import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.SbViewportRegion;
import com.openinventor.inventor.nodes.SoCamera;
import com.openinventor.inventor.nodes.SoMaterial;
import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.viewercomponents.awt.IRenderAreaExaminer;
import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;
import com.openinventor.inventor.viewercomponents.nodes.SceneInteractor;
import com.openinventor.ldm.nodes.SoDataRange;
import com.openinventor.ldm.nodes.SoTransferFunction;
import com.openinventor.medical.helpers.MedicalHelper;
import com.openinventor.medical.nodes.Magnifier;
import com.openinventor.medical.nodes.TextBox;
import com.openinventor.velmeto.nodes.SoOrthoSlice;
import com.openinventor.velmeto.nodes.SoVolumeData;
import com.openinventor.velmeto.nodes.SoVolumeShape;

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

	public static final String EXAMPLE_NAME = "Medical Magnifier";  
	public static final String DICO_DATA = "/medical/data/dicomSample/listOfDicomFiles.dcm";
	public static final String ANNOTATION = "/medical/data/dicomSample/CVH001.dcm";
	private static final Logger LOGGER = Logger.getLogger(Main.class.getName());
    
    private SoSeparator _root;
    /**
     * Set in start and read by buildSceneGraph, which must run after them.
     */
    private static String _dicom, _annotation;
    private IRenderAreaExaminer _renderArea;

    public static void main(String[] args) {
        new Main().demoMain( EXAMPLE_NAME );
    }

    @Override
    public void start() {	
    	try {
			_dicom = new File(Main.class.getResource(DICO_DATA).toURI()).toString();
			_annotation = new File(Main.class.getResource(ANNOTATION).toURI()).toString();
		} catch (Exception x) {
			LOGGER.log(Level.SEVERE, "Failed to load resources" , x);
			// Leaves the panel empty and the render area unset.
			return;	
		}
        
        // Init examiner viewer
        _renderArea = ViewerComponentsFactory.createRenderAreaExaminer();

        // Change camera mode
        _renderArea.getRootSceneGraph().setCameraMode(SceneInteractor.CameraMode.ORTHOGRAPHIC);

        buildSceneGraph();
        
        _renderArea.setSceneGraph(_root);

        _renderArea.viewAll( new SbViewportRegion( (short)1024, (short)633 ) );

        // Change interaction mode
        _renderArea.getRootSceneGraph().setInteractionMode(SceneExaminer.InteractionMode.SELECTION);

        // Init scene
        MedicalHelper.dollyZoom( 1.5f, _renderArea.getRootSceneGraph().getCameraInteractor() );
        // Saved after the 1.5 dolly, so the stored view is the zoomed one.
        _renderArea.saveCamera();
         
		Component c = _renderArea.getComponent();
		c.setPreferredSize(new Dimension(1024,633));
		this.setLayout(new BorderLayout());
		this.add(c); 
    }

    @Override
    public void stop() {
    	if (_renderArea != null)
    		_renderArea.dispose();
    }    
    
    private void buildSceneGraph() {

        // Root node
    	 _root = new SoSeparator();
    	
        // Put a camera in the scene and use the camera params from scene interactor
        SoCamera cam = _renderArea.getRootSceneGraph().getCameraInteractor().getCamera();
        // A half turn about Z shows the slice rotated 180 degrees in the image plane.
        cam.orientation.setValue( new SbVec3f( 0, 0, 1 ), (float)Math.PI );
        _root.addChild(cam);
        
        // Main Scene
        SoSeparator sampleScene = new SoSeparator();
        _root.addChild(sampleScene);

        // The volume and its properties
        SoVolumeData volume = new SoVolumeData();
        volume.fileName.setValue( _dicom );
        MedicalHelper.dicomAdjustVolume( volume, true );
        sampleScene.addChild(volume);

        SoTransferFunction tf = new SoTransferFunction();
        tf.predefColorMap.setValue( SoTransferFunction.PredefColorMaps.INTENSITY );
        sampleScene.addChild(tf);

        SoDataRange dataRange = new SoDataRange();
        MedicalHelper.dicomAdjustDataRange( dataRange, volume );
        sampleScene.addChild(dataRange);
        
        // Color the slice
        SoMaterial mat = new SoMaterial();
        mat.diffuseColor .setValue( 1, 1, 1 );
        sampleScene.addChild(mat);
        
        // Middle slice along Z
        SoOrthoSlice slice = new SoOrthoSlice();
        // Integer division picks the middle slice: 100 slices gives slice 50, and 101 gives slice
        // 50 too.
        slice.sliceNumber .setValue( volume.data.getSize().getZ() / 2 );
        slice.interpolation .setValue( SoVolumeShape.Interpolations.MULTISAMPLE_12 );
        sampleScene.addChild(slice);
        
        // Magnifier
        Magnifier magnifier = new Magnifier();
        // The magnifier is a sibling of sampleScene, not inside it; it is given the subgraph to
        // render at enlarged scale.
        magnifier.sceneToMagnify .setValue( sampleScene );
        magnifier.magnifierColor .setValue( new SbColor( 0, .8f, 0 ));

        SbBox3f box = volume.extent.getValue();
        SbVec3f center = box.getCenter();
        // Moves the lens left by a quarter of the volume width: for X from 0 to 200 the centre 100
        // becomes 50. Z is set to the top face of the volume.
        center.setX( center.getX() - box.getSize().getX() / 4 );
        center.setZ( box.getMax().getZ() );
        magnifier.translation.setValue(center);
        
        _root.addChild(magnifier);

        // Annotation
        _root.addChild(MedicalHelper.buildSliceAnnotation( cam, slice, _annotation ));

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

		// Green material for text box
		SoMaterial greenMat = new SoMaterial();
		greenMat.diffuseColor .setValue( .5f, 1, .5f );
		// Sits after the logo in _root, so it colours only the text box added next.
		_root.addChild(greenMat);

        // TextBox and informations
        TextBox info = new TextBox();
        info.alignmentV .setValue( TextBox.AlignmentV.BOTTOM );
        // Placed near the bottom-left corner, in coordinates where -1 and 1 are the edges of the
        // view.
        info.position .setValue( -.99f, -.85f, 0 );
        info.addLine( "Click and drag to move magnifier" );
        _root.addChild(info);
        
    }
    
}
