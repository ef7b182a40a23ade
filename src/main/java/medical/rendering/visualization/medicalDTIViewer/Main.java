/*
 * Shows tensor glyph geometry read from a scene file together with a volume rendering of a DICOM
 * series, a logo, an orientation gnomon and a DICOM annotation. start() turns the four resource
 * paths into file names, builds the scene with buildSceneGraph, and then orients the camera. That
 * order matters because buildSceneGraph is what assigns _volData, and orientView reads it. stop()
 * disposes the render area only if start() got far enough to create one.
 */
package medical.rendering.visualization.medicalDTIViewer;

import com.openinventor.inventor.actions.SoGLRenderAction;
import com.openinventor.inventor.nodes.SoCamera;
import com.openinventor.inventor.nodes.SoComplexity;
import com.openinventor.inventor.nodes.SoInteractiveComplexity;
import com.openinventor.inventor.nodes.SoMaterial;
import com.openinventor.inventor.nodes.SoMatrixTransform;
import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.viewercomponents.awt.IRenderAreaExaminer;
import com.openinventor.inventor.viewercomponents.nodes.SceneInteractor;
import com.openinventor.ldm.nodes.SoDataRange;
import com.openinventor.ldm.nodes.SoTransferFunction;
import com.openinventor.medical.helpers.MedicalHelper;
import com.openinventor.medical.nodes.Gnomon;
import com.openinventor.velmeto.nodes.SoVolumeData;
import com.openinventor.velmeto.nodes.SoVolumeRender;
import com.openinventor.velmeto.nodes.SoVolumeRenderingQuality;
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

/**
 * Simple Medical DTI Tensor viewer
 */

public class Main extends Example {

    public static final String EXAMPLE_NAME = "Medical DTI Viewer";
    public static final String DTIFILENAME = "/medical/data/dicomSample/DTI/DTI.iv";
    public static final String COLORMAPFILE = "/medical/data/resources/volrenGlow.am";
    public static final String DCMFILENAME = "/medical/data/dicomSample/DTI/list.dcm";
    public static final String ANNOTATION = "/medical/data/dicomSample/DTI/T1-BrainOnly-0001.dcm";

    private static final Logger LOGGER = Logger.getLogger(Main.class.getName());

    /**
     * start() writes these before it calls buildSceneGraph, which reads them, so the scene cannot
     * be built before the resources are resolved.
     */
    private static String _dataFile, _colorMapFile, _dcmFile, _annotation;

    /**
     * Assigned inside buildSceneGraph and read afterwards in start() to orient the camera; it
     * stays null until the scene is built.
     */
    private SoVolumeData _volData;
    private IRenderAreaExaminer _renderArea;

    /**
     * Main
     *
     * @param args none
     */
    public static void main(String[] args) {
        new Main().demoMain(EXAMPLE_NAME);
    }

    public void start() {
        // Assign resources
        try {
            // Resource paths are turned into file-system paths because the readers below take file
            // names. If any of the four is not found, start() returns before a render area exists.
            _dataFile = new File(Main.class.getResource(DTIFILENAME).toURI()).toString();
            _colorMapFile = new File(Main.class.getResource(COLORMAPFILE).toURI()).toString();
            _dcmFile = new File(Main.class.getResource(DCMFILENAME).toURI()).toString();
            _annotation = new File(Main.class.getResource(ANNOTATION).toURI()).toString();
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Failed to load resources", e);
            return;
        }
        // Create rendering
        _renderArea = ViewerComponentsFactory.createRenderAreaExaminer();
        _renderArea.getRootSceneGraph().setCameraMode(SceneInteractor.CameraMode.ORTHOGRAPHIC);
        _renderArea.setSceneGraph(buildSceneGraph());
        // Delayed blending for transparent objects
        _renderArea.setTransparencyType(SoGLRenderAction.TransparencyTypes.DELAYED_BLEND);
        // Axial scan orientation
        SoCamera camera = _renderArea.getRootSceneGraph().getCameraInteractor().getCamera();
        // This must come after setSceneGraph(buildSceneGraph()), since _volData is null until
        // then; the camera is aimed along the axial direction of the loaded volume.
        MedicalHelper.orientView(MedicalHelper.Axis.AXIAL, camera, _volData, 0.8f);
        // Embed
        Component component = _renderArea.getComponent();
        component.setPreferredSize(new Dimension(1024, 633));
        setLayout(new BorderLayout());
        add(component);
    }

    // ---------------------------------------------------
    public void stop() {
        // _renderArea is still null when start() returned early on a missing resource, so the
        // check avoids disposing nothing.
        if (_renderArea != null)
            _renderArea.dispose();
    }

    // ---------------------------------------------------
    private SoSeparator buildSceneGraph() {

        SoSeparator sceneRoot = new SoSeparator();

        // Add DTI geometry
        SoSeparator glyphs = MedicalHelper.readFile(_dataFile);
        // If the glyph file cannot be read, the scene is built without glyphs and the volume is
        // still shown.
        if (glyphs != null)
            sceneRoot.addChild(glyphs);

        // Volume rendering separator
        SoSeparator root = new SoSeparator();
        // The separator keeps the transfer function, range, complexity, quality and material
        // settings below from leaking into the nodes added to sceneRoot later.
        sceneRoot.addChild(root);

        root.setName("Root_VR");
        // Read DICOM
        _volData = new SoVolumeData();
        _volData.fileName.setValue(_dcmFile);
        // Dicom specific, requires matrix transform
        SoMatrixTransform dicomMatrix = new SoMatrixTransform();
        MedicalHelper.dicomAdjustVolume(_volData, dicomMatrix);
        root.addChild(_volData);

        // Transfer function
        SoTransferFunction tFunc = new SoTransferFunction();
        // The colormap is loaded first and maxValue is set after it, so the loaded colormap does
        // not replace that setting.
        tFunc.loadColormap(_colorMapFile);
        tFunc.maxValue.setValue(87);
        root.addChild(tFunc);

        //** both of these lines required for a DICOM appropriate data range */
        SoDataRange range = new SoDataRange();
        // The range is derived from the volume, so _volData must already have its file name set
        // above.
        MedicalHelper.dicomAdjustDataRange(range, _volData);
        root.addChild(range);

        // Ability to drop image quality while rendering
        SoInteractiveComplexity iComplexity = new SoInteractiveComplexity();
        // During interaction the SoComplexity value field is varied between 0.3 and 0.9, trading
        // image quality for speed.
        iComplexity.fieldSettings.set1Value(0, "SoComplexity value 0.3 0.9");
        // A zero delay lets refinement back to full quality start as soon as interaction stops.
        iComplexity.refinementDelay.setValue(0);
        root.addChild(iComplexity);

        // Volume rendering quality fields
        root.addChild(new SoComplexity());

        // Interpolation while moving and pre-integration are on; deferred lighting and ambient
        // occlusion are off.
        SoVolumeRenderingQuality vrq = new SoVolumeRenderingQuality();
        vrq.interpolateOnMove.setValue(true);
        vrq.preIntegrated.setValue(true);
        vrq.deferredLighting.setValue(false);
        vrq.ambientOcclusion.setValue(false);
        root.addChild(vrq);

        // Material, needed for control of alpha
        SoMaterial material = new SoMaterial();
        material.transparency.setValue(0.9f);
        root.addChild(material);

        // Fast and powerful 3D volume rendering node
        SoVolumeRender volRender = new SoVolumeRender();
        // The slice count is chosen automatically, tiles may be subdivided, sampling uses cubic
        // interpolation, and samples are aligned to the volume boundary.
        volRender.numSlicesControl.setValue(SoVolumeRender.NumSlicesControls.AUTOMATIC);
        volRender.subdivideTile.setValue(true);
        volRender.interpolation.setValue(SoVolumeShape.Interpolations.CUBIC);
        volRender.samplingAlignment.setValue(SoVolumeRender.SamplingAlignments.BOUNDARY_ALIGNED);
        root.addChild(volRender);

        // Add logo
        SoNode logo = null;
        // Only FileNotFoundException is caught, and it is logged so that the rest of the scene is
        // still built.
        try {
            logo = MedicalHelper.getExampleLogoNode();
        } catch (FileNotFoundException e) {
            LOGGER.log(Level.SEVERE, "Failed to load logo", e);
        }

        // A logo that failed to load is left out.
        if (logo != null)
            sceneRoot.addChild(logo);

        // Add gnomon
        sceneRoot.addChild(new Gnomon());

        // Add Annotation
        sceneRoot.addChild(MedicalHelper.exampleDicomAnnotation(_annotation));

        // In order, the children are the glyphs (if read), the volume group, the logo (if loaded),
        // the gnomon and the annotation.
        return sceneRoot;
    }
}
