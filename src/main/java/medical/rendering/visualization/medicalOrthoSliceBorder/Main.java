/*
 * Shows three orthogonal slices through a DICOM volume (sagittal on X, coronal on Y, axial on Z),
 * each with a coloured border and a dragger that moves it. While a slice is being dragged, its
 * border switches to ActiveBorderColor, and the earlier colour is put back when the drag ends. A
 * TextBox lists each slice's index against the axis size. Node sensors attached to the three
 * border nodes call updateSliceTextBox on every change, and since each border's axis and
 * sliceNumber are connected from its slice, moving a slice refreshes the text.
 * buildVolumeSceneGraph must run before the sensors are attached and the text is filled, because
 * it assigns _volData, _aSlice, _cSlice and _sSlice.
 */
package medical.rendering.visualization.medicalOrthoSliceBorder;

import com.openinventor.inventor.SbColor;
import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.SbViewportRegion;
import com.openinventor.inventor.SoPath;
import com.openinventor.inventor.draggers.SoDragger;
import com.openinventor.inventor.misc.callbacks.SoDraggerCB;
import com.openinventor.inventor.nodes.SoCamera;
import com.openinventor.inventor.nodes.SoMaterial;
import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.sensors.SoNodeSensor;
import com.openinventor.inventor.viewercomponents.awt.IRenderAreaExaminer;
import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;
import com.openinventor.inventor.viewercomponents.nodes.SceneInteractor;
import com.openinventor.ldm.nodes.SoDataRange;
import com.openinventor.ldm.nodes.SoTransferFunction;
import com.openinventor.medical.helpers.MedicalHelper;
import com.openinventor.medical.nodes.Gnomon;
import com.openinventor.medical.nodes.OrthoSliceBorder;
import com.openinventor.medical.nodes.TextBox;
import com.openinventor.velmeto.draggers.SoOrthoSliceDragger;
import com.openinventor.velmeto.nodes.SoOrthoSlice;
import com.openinventor.velmeto.nodes.SoVolumeData;
import com.openinventor.velmeto.nodes.SoVolumeShader;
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
 * Orthogonal slices for DICOM images with highlighted borders while dragging and location information using TextBox
 */

public class Main extends Example {

    public static final String EXAMPLE_NAME = "Medical OrthoSlice Border";
    public static final String DATA = "/medical/data/dicomSample/listOfDicomFiles512.dcm";
    private static final Logger LOGGER = Logger.getLogger(Main.class.getName());
    private static String _dataFile;
    private IRenderAreaExaminer _renderArea;
    private SoVolumeData _volData;
    /**
     * One slot shared by all three draggers: the start callback saves a border's colour here and
     * the finish callback writes it back.
     */
    private SbColor _prevBorderColor = new SbColor(1, 1, 1);
    private TextBox _sliceTextBox;
    private OrthoSliceBorder _aSlice;
    private OrthoSliceBorder _cSlice;
    private OrthoSliceBorder _sSlice;
    /**
     * Each sensor watches one border node and rewrites all three slice lines when that node
     * changes.
     */
    private SoNodeSensor _aSliceSensor;
    private SoNodeSensor _cSliceSensor;
    private SoNodeSensor _sSliceSensor;
    // User selected border color
    private static SbColor ActiveBorderColor = new SbColor(0.84f, 0.43f, 0.02f);

    public static void main(String[] args) {
        new Main().demoMain(EXAMPLE_NAME);
    }

    public void start() {

        // check Loaded data
        try {
            // If the resource is missing, start() returns without creating a render area.
            _dataFile = new File(Main.class.getResource(DATA).toURI()).toString();
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Failed to load resources", e);
            return;
        }

        //set an image to rendering viewport
        _renderArea = ViewerComponentsFactory.createRenderAreaExaminer();
        _renderArea.getRootSceneGraph().setCameraMode(SceneInteractor.CameraMode.ORTHOGRAPHIC);

        //graph
        _renderArea.setSceneGraph(buildSceneGraph());
        // Selection mode sends clicks into the scene so the slice draggers can be picked, as the
        // on-screen hint asks the user to do.
        _renderArea.getRootSceneGraph().setInteractionMode(SceneExaminer.InteractionMode.SELECTION);

        //view position
        SoCamera camera = _renderArea.getRootSceneGraph().getCameraInteractor().getCamera();
        // The camera gets a fixed oblique position and orientation before viewAll below fits the
        // scene into a 1024 by 633 region, the same size as the component's preferred size.
        camera.position.setValue(-322.032F, -407.812F, 210.785F);
        camera.orientation.setValue(new SbVec3f(0.828883F, -0.303221F, -0.470117F), 1.27283F);

        //get view
        _renderArea.viewAll(new SbViewportRegion((short) 1024, (short) 633));
        Component component = _renderArea.getComponent();
        component.setPreferredSize(new Dimension(1024, 633));
        setLayout(new BorderLayout());
        add(component);

    }

    // ---------------------------------------------------
    public void stop() {
        if (_renderArea != null)
            _renderArea.dispose();
    }

    //graph
    private SoSeparator buildSceneGraph() {

        SoSeparator root = new SoSeparator();
        // The volume graph is built first because the bounding box on the next line reads
        // _volData.extent, which only exists after this call.
        SoSeparator volRoot = buildVolumeSceneGraph();
        root.addChild(volRoot);
        root.addChild(MedicalHelper.createBoundingBox(_volData.extent.getValue(), new SbColor(0.8f, 0.8f, 0.8f)));

        // Add logo
        SoNode logo = null;
        try {
            logo = MedicalHelper.getExampleLogoNode();
        } catch (FileNotFoundException e) {
            LOGGER.log(Level.SEVERE, "Failed to load logo", e);
        }
        if (logo != null)
            root.addChild(logo);

        // Add gnomon
        root.addChild(new Gnomon());

        // Add text
        _sliceTextBox = new TextBox();
        _sliceTextBox.position.setValue(-0.98f, 0.98f, 0.0f);
        _sliceTextBox.fontName.setValue("Arial : Bold");
        _sliceTextBox.fontSize.setValue(16f);
        _sliceTextBox.addLine("Click and drag to reposition slices");
        _sliceTextBox.addLine("Axial: ");
        _sliceTextBox.addLine("Coronal: ");
        _sliceTextBox.addLine("Sagittal: ");
        root.addChild(_sliceTextBox);

        // Init slice text
        _aSliceSensor = new SoNodeSensor();
        _cSliceSensor = new SoNodeSensor();
        _sSliceSensor = new SoNodeSensor();

        // Every sensor runs the same refresh, so it does not matter which border changed.
        _aSliceSensor.setTask(this.new SliceSensorCB());
        _cSliceSensor.setTask(this.new SliceSensorCB());
        _sSliceSensor.setTask(this.new SliceSensorCB());

        // Sensors watch the borders, not the slices; the field connections carry each slice move
        // into its border, which fires the sensor. Border colour changes at drag start and finish
        // fire it as well, and then the same text is rewritten.
        _aSliceSensor.attach(_aSlice);
        _cSliceSensor.attach(_cSlice);
        _sSliceSensor.attach(_sSlice);

        // Sensors fire only on later changes, so the text is filled once here with the starting
        // slice numbers.
        updateSliceTextBox();

        return root;
    }

    private SoSeparator buildVolumeSceneGraph() {
        SoSeparator peeledVolRoot = new SoSeparator();

        //Volume data
        SoVolumeData volData = new SoVolumeData();
        volData.fileName.setValue(_dataFile);
        MedicalHelper.dicomAdjustVolume(volData, true); // Use axial alignment through references to DICOM attributes
        peeledVolRoot.addChild(volData);
        // Kept for the bounding box extent and for the axis sizes shown in the text box.
        _volData = volData;

        SoDataRange dRange = new SoDataRange();
        MedicalHelper.dicomAdjustDataRange(dRange, volData); // Better adjustment of color map
        peeledVolRoot.addChild(dRange);

        SoTransferFunction tFunc = new SoTransferFunction();
        tFunc.predefColorMap.setValue(SoTransferFunction.PredefColorMaps.INTENSITY);
        peeledVolRoot.addChild(tFunc);

        SoMaterial material = new SoMaterial();
        material.diffuseColor.setValue(1, 1, 1);
        peeledVolRoot.addChild(material);

        SoVolumeShader vsh = new SoVolumeShader();
        vsh.interpolateOnMove.setValue(true);
        peeledVolRoot.addChild(vsh);

        // Add plane border for sagittal plane
        OrthoSliceBorder sOrthoSliceBorder;
        sOrthoSliceBorder = new OrthoSliceBorder();
        sOrthoSliceBorder.borderColor.setValue(0.37f, 0.37f, 1.f);
        sOrthoSliceBorder.setName("sagittalPlane");
        peeledVolRoot.addChild(sOrthoSliceBorder);

        //First, sagittal Slice
        SoOrthoSlice oSlice1 = new SoOrthoSlice();
        oSlice1.interpolation.setValue(SoVolumeShape.Interpolations.MULTISAMPLE_12);
        oSlice1.axis.setValue(SoOrthoSlice.AxisType.X);
        // Starts on the middle slice using integer division, so an X size of 512 gives 256 and a
        // size of 511 gives 255.
        oSlice1.sliceNumber.setValue(volData.data.getSize().getX() / 2);
        peeledVolRoot.addChild(oSlice1);

        // Connect border properties with slice  properties for easier coding
        sOrthoSliceBorder.axis.connectFrom(oSlice1.axis);
        // The border now follows the slice's axis and number, so when the dragger moves the slice,
        // the border and its sensor follow without extra code.
        sOrthoSliceBorder.sliceNumber.connectFrom(oSlice1.sliceNumber);

        //Add dragger for slice move
        SoOrthoSliceDragger sOrthoSliceDragger = new SoOrthoSliceDragger();
        // The path tells the dragger which slice to move, and the volume dimension and extent let
        // it map a drag position to a slice index.
        SoPath path = new SoPath(oSlice1);
        sOrthoSliceDragger.orthoSlicePath.setValue(path);
        sOrthoSliceDragger.volumeDimension.setValue(volData.data.getSize());
        sOrthoSliceDragger.volumeExtent.setValue(volData.extent.getValue());
        // Each callback pair is bound to its own border, so only the dragged slice's border
        // changes colour.
        sOrthoSliceDragger.addStartCallback(this.new DraggerStartCB(sOrthoSliceBorder), null);
        sOrthoSliceDragger.addFinishCallback(this.new DraggerFinishCB(sOrthoSliceBorder), null);
        peeledVolRoot.addChild(sOrthoSliceDragger);
        // Saved for updateSliceTextBox and for attaching the sagittal sensor.
        _sSlice = sOrthoSliceBorder;

        // Add plane border for coronal plane
        OrthoSliceBorder cOrthoSliceBorder;
        cOrthoSliceBorder = new OrthoSliceBorder();
        cOrthoSliceBorder.borderColor.setValue(0.f, 0.7f, 0.f);
        cOrthoSliceBorder.setName("coronalPlane");
        peeledVolRoot.addChild(cOrthoSliceBorder);

        //Second, coronal Slice
        SoOrthoSlice oSlice2 = new SoOrthoSlice();
        oSlice2.axis.setValue(SoOrthoSlice.AxisType.Y);
        oSlice2.interpolation.setValue(SoVolumeShape.Interpolations.MULTISAMPLE_12);
        oSlice2.sliceNumber.setValue(volData.data.getSize().getY() / 2);
        peeledVolRoot.addChild(oSlice2);

        // Connect border properties with slice  properties for easier coding
        cOrthoSliceBorder.axis.connectFrom(oSlice2.axis);
        cOrthoSliceBorder.sliceNumber.connectFrom(oSlice2.sliceNumber);

        // Add dragger
        sOrthoSliceDragger = new SoOrthoSliceDragger();
        path = new SoPath(oSlice2);
        sOrthoSliceDragger.orthoSlicePath.setValue(path);
        sOrthoSliceDragger.volumeDimension.setValue(volData.data.getSize());
        sOrthoSliceDragger.volumeExtent.setValue(volData.extent.getValue());
        sOrthoSliceDragger.addStartCallback(this.new DraggerStartCB(cOrthoSliceBorder), null);
        sOrthoSliceDragger.addFinishCallback(this.new DraggerFinishCB(cOrthoSliceBorder), null);
        peeledVolRoot.addChild(sOrthoSliceDragger);
        // Saved for updateSliceTextBox and for attaching the coronal sensor.
        _cSlice = cOrthoSliceBorder;

        // Add plane border for axial plane
        OrthoSliceBorder aOrthoSliceBorder;
        aOrthoSliceBorder = new OrthoSliceBorder();
        aOrthoSliceBorder.borderColor.setValue(1.f, 0.11f, 0.11f);
        aOrthoSliceBorder.setName("axialPlane");
        peeledVolRoot.addChild(aOrthoSliceBorder);

        //Third, axial Slice
        SoOrthoSlice oSlice3 = new SoOrthoSlice();
        oSlice3.axis.setValue(SoOrthoSlice.AxisType.Z);
        oSlice3.interpolation.setValue(SoVolumeShape.Interpolations.MULTISAMPLE_12);
        oSlice3.sliceNumber.setValue(volData.data.getSize().getZ() / 2);
        peeledVolRoot.addChild(oSlice3);

        // Connect border properties with slice  properties for easier coding
        aOrthoSliceBorder.axis.connectFrom(oSlice3.axis);
        aOrthoSliceBorder.sliceNumber.connectFrom(oSlice3.sliceNumber);

        // Add dragger
        sOrthoSliceDragger = new SoOrthoSliceDragger();
        path = new SoPath(oSlice3);
        sOrthoSliceDragger.orthoSlicePath.setValue(path);
        sOrthoSliceDragger.volumeDimension.setValue(volData.data.getSize());
        sOrthoSliceDragger.volumeExtent.setValue(volData.extent.getValue());
        sOrthoSliceDragger.addStartCallback(this.new DraggerStartCB(aOrthoSliceBorder), null);
        sOrthoSliceDragger.addFinishCallback(this.new DraggerFinishCB(aOrthoSliceBorder), null);
        peeledVolRoot.addChild(sOrthoSliceDragger);
        // Saved for updateSliceTextBox and for attaching the axial sensor.
        _aSlice = aOrthoSliceBorder;
        return peeledVolRoot;
    }

    private void updateSliceTextBox() {
        // The axis value is used both as an index into the volume's three-element size array and,
        // plus one, as the text line to overwrite. Each slice's line is therefore chosen by its
        // axis rather than by the label first written there.
        int axis = _aSlice.axis.getValue();
        int index = _aSlice.sliceNumber.getValue();
        // The index counts from 0 while the second number is the full size, so with a Z size of
        // 100 the middle slice reads "50 / 100" and the last one "99 / 100".
        String line = String.format("Axial      : " + String.valueOf(index) + " / " + String.valueOf(_volData.data.getSize().getValue()[axis]));
        _sliceTextBox.setLine(line, axis + 1);
        axis = _cSlice.axis.getValue();
        index = _cSlice.sliceNumber.getValue();
        line = String.format("Coronal: " + String.valueOf(index) + " / " + String.valueOf(_volData.data.getSize().getValue()[axis]));
        _sliceTextBox.setLine(line, axis + 1);  // line 0 holds the title
        axis = _sSlice.axis.getValue();
        index = _sSlice.sliceNumber.getValue();
        line = String.format("Sagittal : " + String.valueOf(index) + " / " + String.valueOf(_volData.data.getSize().getValue()[axis]));
        _sliceTextBox.setLine(line, axis + 1);  // line 0 holds the title
    }

    // Sensor callback class
    class SliceSensorCB implements Runnable {

        /**
         * Called by whichever border sensor fired; it recomputes all three lines from the current
         * field values.
         */
        public void run() {
            updateSliceTextBox();
        }
    }

    // Dragger callback class
    class DraggerFinishCB extends SoDraggerCB {

        /**
         * The border whose colour is restored when this dragger is released.
         */
        OrthoSliceBorder planeBorder;

        public DraggerFinishCB(OrthoSliceBorder pb) {
            planeBorder = pb;
        }

        /**
         * Writes back the colour that the latest start callback saved in _prevBorderColor.
         */
        public void invoke(SoDragger dragger) {
            planeBorder.borderColor.setValue(_prevBorderColor);
        }
    }

    class DraggerStartCB extends SoDraggerCB {

        OrthoSliceBorder planeBorder;

        public DraggerStartCB(OrthoSliceBorder pb) {
            planeBorder = pb;
        }

        public void invoke(SoDragger dragger) {
            // The current colour is saved before it is overwritten, so the finish callback can
            // restore it.
            _prevBorderColor = planeBorder.borderColor.getValue();
            planeBorder.borderColor.setValue(ActiveBorderColor);
        }
    }
}
