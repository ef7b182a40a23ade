/*
 * Builds and runs an Open Inventor scene of a textured flag beside a pole, where a vertex shader
 * deforms the flag mesh from a single float uniform. start builds the scene graph, schedules a
 * timer that advances that uniform on every tick while animation is on, and then installs the
 * viewer and the Swing control panel. makeSceneGraph creates the shader nodes and calls
 * setShaderLanguage, which loads the matching shader file and binds the uniform, so the nodes it
 * touches must exist before that call. The control panel later drives the same setShaderLanguage
 * and setAnim entry points.
 */
package inventor.advanced.shaders.AnimatedFlag;

import com.openinventor.inventor.IntegerValuedEnumHelper;
import com.openinventor.inventor.SbTime;
import com.openinventor.inventor.SbVec2f;
import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.nodes.SoCube;
import com.openinventor.inventor.nodes.SoCylinder;
import com.openinventor.inventor.nodes.SoDrawStyle;
import com.openinventor.inventor.nodes.SoMaterial;
import com.openinventor.inventor.nodes.SoQuadMesh;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.nodes.SoShaderObject;
import com.openinventor.inventor.nodes.SoShaderParameter1f;
import com.openinventor.inventor.nodes.SoShaderProgram;
import com.openinventor.inventor.nodes.SoShapeHints;
import com.openinventor.inventor.nodes.SoTexture;
import com.openinventor.inventor.nodes.SoTexture2;
import com.openinventor.inventor.nodes.SoTransform;
import com.openinventor.inventor.nodes.SoTranslation;
import com.openinventor.inventor.nodes.SoVertexProperty;
import com.openinventor.inventor.nodes.SoVertexShader;
import com.openinventor.inventor.sensors.SoTimerSensor;
import com.openinventor.inventor.viewercomponents.awt.IViewerExaminer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import util.Example;
import util.ViewerComponentsFactory;

/**
 * Simulate simply a breeze effect on a 3D flag
 *
 */
public class Main extends Example {

    private IViewerExaminer myViewer;
    private SoTimerSensor timer;
    private SoShaderObject.SourceTypes shadingLanguageUsed;
    /**
     * Flag width and height in scene units; fillCoords spreads the mesh over this rectangle.
     */
    private SbVec2f dimensionFlag = new SbVec2f(9.0f, 6.9f);
    private SoVertexProperty flagVertexProperty;
    private SoQuadMesh flagGeom;
    /**
     * Float uniform the vertex shader reads as its animation phase; it is created in
     * makeSceneGraph, advanced by the timer and rebound by configureShader when the language
     * changes.
     */
    private SoShaderParameter1f animStep;
    /**
     * Upper bound for the phase; once it is reached, the timer wraps the phase back to 0.
     */
    private static final int MAX_ANIM_STEP = 10000;
    /**
     * Quads per side of the flag mesh, used for both rows and columns, so the mesh has 301 by 301
     * vertices.
     */
    private static final int NumPolyPerRowFlag = 300;
    private SoTexture2 logoTexture;
    private SoShaderProgram shaderProgram;
    private SoVertexShader vertexShader;

    /**
     * Read by the timer task on each tick and written through setAnim from the check box; while it
     * is false the phase stays where it stopped.
     */
    private boolean doAnim = true;


    public static void main(String[] args) {
        new Main().demoMain("Animated flag with shaders");
    }

    @Override
    public void start(){

        myViewer = ViewerComponentsFactory.createViewerExaminer();
        // Must be set before makeSceneGraph, which reads it to pick the initial shader.
        shadingLanguageUsed = SoShaderObject.SourceTypes.GLSL_PROGRAM;

        // Creates animStep, which the timer task below dereferences, so the graph has to exist
        // before the timer is scheduled.
        SoSeparator root = makeSceneGraph();

        // timer to animate
        timer = new SoTimerSensor();
        // Ticks every 0.01 s.
        timer.setInterval(new SbTime(0.01));
        timer.setTask(new Runnable() {

            @Override
            public void run(){

                // animate the effect uniform on flag
                if(doAnim){

                    float nextStep = animStep.value.getValue();
                    // Adds 0.3 per tick and wraps to 0 once the phase is no longer below 10000; at
                    // the nominal 100 ticks per second that takes about 33334 ticks, roughly 333
                    // seconds per cycle.
                    nextStep = (nextStep < MAX_ANIM_STEP ? nextStep + 0.3f : 0.0f);

                    animStep.value.setValue(nextStep);
                }


            }

        });
        timer.schedule();

        // add the root node
        myViewer.setSceneGraph(root);

        // and show it
        myViewer.viewAll();

        // let's build the GUI
        // to display
        UserInterface gui = new UserInterface(this);

        Component display = myViewer.getComponent();
        display.setPreferredSize(new Dimension(600, 500));

        this.setLayout(new BorderLayout());
        this.add(display);
        // The control panel sits on the west edge, and the viewer, added without a constraint,
        // takes the BorderLayout centre.
        this.add(gui.getMainPanel(), BorderLayout.WEST);

    }


    @Override
    public void stop(){
        // Stops the timer before the viewer is disposed, so no further tick updates the scene
        // afterwards.
        timer.unschedule();
        myViewer.dispose();
    }


    /**
     * Points the vertex shader at the source file for the given language value and binds animStep
     * the way that language expects: ARB programs address it by index 0, while CG and GLSL use the
     * name AnimStep. The int is mapped back to a SourceTypes constant, and any other type throws
     * UnsupportedOperationException before the parameter list is touched. Each call also sets the
     * logo texture file, so logoTexture, vertexShader and animStep must already exist.
     */
    void configureShader(int shadingLanguage){

        String textureDir = "$OIVJHOME/data/textures/";
        String shaderDir = "$OIVJHOME/data/shaders/";
        logoTexture.filename.setValue(textureDir+"png/VSG_logo.png");

        // load the right vertex shader depending on the language
        // and configure the animStep parameter
        switch((SoShaderObject.SourceTypes)IntegerValuedEnumHelper.fromIntValue(SoShaderObject.SourceTypes.class,shadingLanguage)){
            case ARB_PROGRAM:
                vertexShader.sourceProgram.setValue(shaderDir+"AnimatedFlagVtx.vp");
                animStep.identifier.setValue(0);
            break;
            case CG_PROGRAM:
                vertexShader.sourceProgram.setValue(shaderDir+"AnimatedFlagVtx.cg");
                animStep.name.setValue("AnimStep");
            break;
            case GLSL_PROGRAM:
                vertexShader.sourceProgram.setValue(shaderDir+"AnimatedFlagVtx.glsl");
                animStep.name.setValue("AnimStep");
            break;
            default:
                throw new UnsupportedOperationException("shader not supported");
        }

        // Slot 0 is overwritten rather than appended, so repeated language switches keep a single
        // parameter on the shader.
        vertexShader.parameter.set1Value(0, animStep);

    }

    private SoSeparator makeSceneGraph(){

        // front face for drawing
        SoShapeHints hints = new SoShapeHints();
        // Counterclockwise ordering tells the renderer which side of each quad is the front.
        hints.vertexOrdering.setValue(SoShapeHints.VertexOrderings.COUNTERCLOCKWISE);

        // create first the vertex property
        flagVertexProperty = new SoVertexProperty();
        // One normal and one material apply to the whole mesh.
        flagVertexProperty.normalBinding.setValue(SoVertexProperty.Bindings.OVERALL);
        flagVertexProperty.materialBinding.setValue(SoVertexProperty.Bindings.OVERALL);

        // coordinates for the flag
        fillCoords(dimensionFlag,NumPolyPerRowFlag,1.0f,this.flagVertexProperty);

        // flag as a mesh
        flagGeom = new SoQuadMesh();
        // A quad mesh needs one more vertex than quads along each side: 300 quads give 301
        // vertices per row and per column, which matches the grid fillCoords writes.
        flagGeom.verticesPerRow.setValue(NumPolyPerRowFlag + 1);
        flagGeom.verticesPerColumn.setValue(NumPolyPerRowFlag + 1);
        flagGeom.vertexProperty.setValue(flagVertexProperty);

        // a texture for the logo
        logoTexture = new SoTexture2();
        logoTexture.model.setValue(SoTexture.Models.DECAL);

        // geometry for the pole
        SoMaterial cylinderMaterial = new SoMaterial();
        cylinderMaterial.diffuseColor.setValue(1.0f,1.0f,0.0f);

        SoTransform cylinderTransform = new SoTransform();
        // Stretches the cylinder mostly along y to form a thin, tall pole, and the translation
        // centres it at x -0.2, just beside the flag's edge at x 0.
        cylinderTransform.scaleFactor.setValue(0.2f,9.0f,0.2f);
        cylinderTransform.translation.setValue(-0.2f,6.2f,0.0f);

        // shader part : build the program
        SoSeparator shaderSep = new SoSeparator();
        animStep = new SoShaderParameter1f();
        animStep.value.setValue(0.0f);

        shaderProgram = new SoShaderProgram();
        vertexShader = new SoVertexShader();
        // Needs logoTexture, animStep and vertexShader to have been created above, because
        // configureShader writes to all three.
        this.setShaderLanguage(shadingLanguageUsed.getValue());

        // to have something displayed in background
        SoCube bgCube = new SoCube();
        bgCube.height.setValue(20.0f);
        bgCube.width.setValue(20.0f);
        bgCube.depth.setValue(20.0f);

        SoTranslation cubeTrans = new SoTranslation();
        cubeTrans.translation.setValue(0.0f, 6.0f, 0.0f);

        SoDrawStyle invisible = new SoDrawStyle();
        // The 20-unit cube centred at y 6 stays in the graph around the flag and pole, but the
        // INVISIBLE style keeps it from being rendered.
        invisible.style.setValue(SoDrawStyle.Styles.INVISIBLE);

        // the graph
        SoSeparator root = new SoSeparator();
        root.addChild(hints);

    //  a group for the flag and pole
        SoSeparator scene = new SoSeparator();
        root.addChild(scene);

        // the flag part using the shader
        scene.addChild(shaderSep);
        // The program comes before flagGroup inside shaderSep, so it applies to the flag, and the
        // separator keeps it from reaching the sibling pole group.
        shaderSep.addChild(shaderProgram);
        SoSeparator flagGroup = new SoSeparator();
        shaderSep.addChild(flagGroup);
        flagGroup.addChild(logoTexture);
        flagGroup.addChild(flagGeom);

    // the pole
        SoSeparator cylinderGroup = new SoSeparator();
        scene.addChild(cylinderGroup);
        cylinderGroup.addChild(cylinderMaterial);
        cylinderGroup.addChild(cylinderTransform);
        cylinderGroup.addChild(new SoCylinder());

        // the background
        SoSeparator bg = new SoSeparator();
        root.addChild(bg);
        bg.addChild(invisible);
        bg.addChild(cubeTrans);
        bg.addChild(bgCube);

        return root;
    }

    /**
     * Writes a row-major grid of (n+1) by (n+1) vertices and texture coordinates into
     * vertexProperty, with rows along y and columns along x. For the 9 by 6.9 flag and n = 300 the
     * steps are 0.03 in x and 0.023 in y, giving 90601 vertices from (0, 8.1) to (9, 15.0) at z 0.
     * The parameter names shadow the fields of the same names.
     */
    private void fillCoords(SbVec2f dimensionFlag, int NumPolyPerRowFlag, float imgFactor, SoVertexProperty vertexProperty){

        float lenX = dimensionFlag.getX();
        float lenY = dimensionFlag.getY();
        float stepX = lenX/NumPolyPerRowFlag;
        float stepY = lenY/NumPolyPerRowFlag;

        int numVerticesPerRow = NumPolyPerRowFlag + 1;
        int numVertices = numVerticesPerRow * numVerticesPerRow;
        
        SbVec3f[] flagCoords = new SbVec3f[numVertices];

        int vIdx = 0;
        for(int i = 0; i < numVerticesPerRow; i++){

            for(int j = 0; j < numVerticesPerRow; j++){

                // i selects the row (y) and j the column (x), so consecutive indices run across a
                // row in the order the quad mesh reads them.
                flagCoords[vIdx++] = new SbVec3f(j*stepX,8.1f + (i*stepY),0.0f);

            }
        }
        vertexProperty.vertex.setValues(0, flagCoords);

        SbVec2f[] flagTexCoords = new SbVec2f[numVerticesPerRow * numVerticesPerRow];
        for(int i = 0; i < flagTexCoords.length; i++){

            // use standard linear formula s = x/len(x)
            flagTexCoords[i] = new SbVec2f(flagCoords[i].getX()/lenX*imgFactor,-0.175f + (flagCoords[i].getY()/lenY)*imgFactor);
        }
        vertexProperty.texCoord.setValues(0,flagTexCoords);
    }

    /**
     * Used both during scene construction and by the radio buttons; it reconfigures the vertex
     * shader first, then makes it the program's shader object.
     */
    public void setShaderLanguage(int language){

        configureShader(language);
        shaderProgram.shaderObject.setValue(vertexShader);
    }

    /**
     * Only toggles the flag the timer reads; the timer itself stays scheduled.
     */
    public void setAnim(boolean doAnim){
        this.doAnim = doAnim;
    }
}
