/*
 * Builds and drives a volume-rendering demo scene. makeSceneGraph reads system properties to
 * configure a volume data node, two transfer functions (one for slices, one for the volume) and a
 * material. It then assembles these with slice, axes, bounding-box, event and info nodes, and
 * setUpViewer hands the result to an examiner viewer. The GUI callbacks doDataChange and
 * doCmapChange later reload a file or swap a colormap, reusing node fields that only
 * makeSceneGraph fills, so it must run first. Colormap and opacity ranges live in static fields
 * shared by every instance, and updateOpaqueRegion applies them by zeroing alpha entries.
 */
package velmeto.advanced.volRend;

import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.SbVec3i32;
import com.openinventor.inventor.SbViewportRegion;
import com.openinventor.inventor.SoOffscreenRenderer;
import com.openinventor.inventor.SoPreferences;
import com.openinventor.inventor.actions.SoGLRenderAction;
import com.openinventor.inventor.actions.SoWriteAction;
import com.openinventor.inventor.events.SoEvent;
import com.openinventor.inventor.events.SoKeyboardEvent;
import com.openinventor.inventor.misc.callbacks.SoEventCallbackCB;
import com.openinventor.inventor.nodes.SoEventCallback;
import com.openinventor.inventor.nodes.SoGradientBackground;
import com.openinventor.inventor.nodes.SoMaterial;
import com.openinventor.inventor.nodes.SoPickStyle;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.nodes.SoSwitch;
import com.openinventor.inventor.viewercomponents.awt.IViewerExaminer;
import com.openinventor.inventor.viewercomponents.nodes.SceneInteractor;
import com.openinventor.ldm.SoLDMGlobalResourceParameters;
import com.openinventor.ldm.nodes.SoTransferFunction;
import com.openinventor.velmeto.draggers.SoOrthoSliceDragger;
import com.openinventor.velmeto.nodes.SoVolumeData;
import com.openinventor.velmeto.nodes.SoVolumeRendering;

import java.io.File;

import util.editors.MaterialEditor;

/**
 * Holds the scene nodes as package-visible fields so the nested keyboard handler and GUI callbacks
 * can reach them after makeSceneGraph has built them.
 */
public class VolRend
{

/**
 * A quarter turn in radians, π/2 ≈ 1.5708, stored as a float.
 */
public static final float PIO2 = (float) Math.PI / 2.0f;

private static final int DEF_NUM_SAMPLES = 10;

// Colormap
public static final int MIN_COLORMAP = 0;
/**
 * Inclusive bounds of colormap indices, so a full range covers 256 entries, 0 through 255; the
 * constructor resets every shared range to these bounds.
 */
public static final int MAX_COLORMAP = 255;

private static final int CMAP_SHIFT = 1;
/**
 * Resolved against m_filePrefix whenever a user colormap is requested without a file name, both in
 * makeSceneGraph and in doCmapChange case 8.
 */
private static final String DEFAULT_COLORMAP_FILENAME = "BlueWhiteRed.txt";

/**
 * Kept as a string so it can serve directly as a System.getProperty default; Float.parseFloat
 * accepts the trailing f, and 0.3 opacity becomes material transparency 0.7.
 */
public static final String DEFAULT_ALPHA = "0.3f"; // Global alpha

/**
 * Dataset names relative to m_filePrefix; makeSceneGraph loads only index 0, and later files
 * arrive in doDataChange as absolute paths.
 */
String[] m_fileNames =
            {
            "3DHEAD.ldm", "virus.am", "brill.am", "CThead8.am", "CThead16.am",
            "agipAVS.fld", "SYN_64.VOL", "3DHEAD.VOL", 
            "ENGINE.VOL", "LOBSTER.VOL", "COLT.VOL" 
            };
/**
 * Static, so every instance sees the prefix written by the most recent constructor; it ends with a
 * slash so bare file names can be appended.
 */
static String m_filePrefix;

// dimensions of the current dataset
private SbVec3i32 m_volDataDim;

boolean m_showFrameRate = false;

/**
 * Path of the last user colormap file that loaded successfully in makeSceneGraph; doCmapChange
 * case 8 reloads it and falls back to the default file when it is null or empty.
 */
String m_userColorMapName;

// Colormap ranges
static int m_minColorMap = MIN_COLORMAP, m_maxColorMap = MAX_COLORMAP;
/**
 * Opacity window for the volume function: entries outside min..max get zero alpha, or entries
 * inside it when m_invertTransparency is set.
 */
static int m_minOpaqueMap = MIN_COLORMAP, m_maxOpaqueMap = MAX_COLORMAP;
/**
 * The slice ranges are read by doCmapChange for any transfer function other than
 * m_transferFunction; the constructor resets them to 0..255.
 */
static int m_minSliceColorMap = MIN_COLORMAP, m_maxSliceColorMap = MAX_COLORMAP;
static int m_minSliceOpaqueMap = MIN_COLORMAP, m_maxSliceOpaqueMap = MAX_COLORMAP;
/**
 * Chooses which side of the opacity window updateOpaqueRegion clears; false clears the entries
 * outside the window.
 */
static boolean m_invertTransparency = false;
static boolean m_invertSliceTransparency = false;

boolean m_newFile = true;
/**
 * Stays null unless assigned from outside; stop checks for null before hiding it.
 */
VolRendProfView m_profileView = null;
IViewerExaminer m_viewer;
SoSeparator m_root;
SoVolumeData m_volData;
SoTransferFunction m_sliceTransferFunction;
SliceGroup m_sliceGroup;
SoMaterial m_material;
MaterialEditor m_mtlEditor;
VolAxesSwitch m_volAxesSwitch;
VolBBoxSwitch m_volBBoxSwitch;
SoEventCallback m_mouseMoveEvent;
SoEventCallback m_mouseKeyEvent;
SoTransferFunction m_transferFunction;
VolRenderSwitch m_volRenderSwitch;
InfoSep m_infoSep;
SoGradientBackground m_background;
/**
 * Not created in this class; doDataChange hides all of its children only when it is non-null.
 */
SoSwitch m_textSwitch;

/**
 * Sets the data directory and restores every shared range to the full 0..255 span with no
 * inversion; it creates no nodes, so the scene fields stay null until makeSceneGraph runs.
 */
public VolRend()
{
   m_filePrefix = SoPreferences.getValue("OIVJHOME") + "/data/velmeto/";
   m_showFrameRate = false;
   m_profileView = null;

   // Colormap ranges are reset for each instance
   m_minColorMap = MIN_COLORMAP;
   m_maxColorMap = MAX_COLORMAP;
   m_minOpaqueMap = MIN_COLORMAP;
   m_maxOpaqueMap = MAX_COLORMAP;
   m_minSliceColorMap = MIN_COLORMAP;
   m_maxSliceColorMap = MAX_COLORMAP;
   m_minSliceOpaqueMap = MIN_COLORMAP;
   m_maxSliceOpaqueMap = MAX_COLORMAP;
   m_invertTransparency = false;
   m_invertSliceTransparency = false;
}

/**
 * Closes the two editor windows and hides the profile view; m_mtlEditor and m_volRenderSwitch are
 * dereferenced without checks, so this may only run after makeSceneGraph.
 */
public void stop()
{
   m_mtlEditor.dispose();
   m_volRenderSwitch.m_headlightEd.dispose();

   if (m_profileView != null)
   {
       m_profileView.hideProfile();
   }
}

/**
 * Builds the whole scene from system properties and returns a new separator holding m_root and the
 * info overlay, filling every node field the callbacks use. Order inside m_root matters, because
 * state nodes such as transfer functions, materials and pick styles affect only the nodes
 * traversed after them.
 */
public SoSeparator makeSceneGraph()
{
   String value;
   int predefColorMap;

   // Set global options
   setGlobalOptions();

   // create a data node and set the image file name it should read.
   m_volData = new SoVolumeData();
   m_volData.setName("volumeData");
   // Only the first dataset is loaded at start-up.
   m_volData.fileName.setValue(m_filePrefix + m_fileNames[0]);
   m_volData.usePalettedTexture.setValue(true);
   // Needs m_volData to exist, because the overrides are written into its resource parameters.
   setVolRenderingParam();
   
   SoVolumeData.StorageHints hint = SoVolumeData.StorageHints.AUTO;
   
   // TEX2D_MULTI selects the 2D-texture hint, TEX3D_MULTI or TEX3D selects TEX3D, and any other
   // value or a missing property keeps AUTO.
   String renderMethod = System.getProperty("VOLREND_METHOD");
   if (renderMethod != null)
   {
       if(renderMethod.equals("TEX2D_MULTI")) 
           hint = SoVolumeData.StorageHints.TEX2D_MULTI;
       else if (renderMethod.equals("TEX3D_MULTI") || renderMethod.equals("TEX3D")) 
           hint = SoVolumeData.StorageHints.TEX3D;
   }
   m_volData.storageHint.setValue(hint);
   
   // Colormap ranges
   m_minColorMap = 1;
   // Index 0 is left out of both ranges, so with the defaults colors span 1..255 and
   // updateOpaqueRegion gives entry 0 zero alpha.
   m_minOpaqueMap = 1;
   m_maxColorMap = MAX_COLORMAP;
   m_maxOpaqueMap = MAX_COLORMAP;

   // Handle ranges that are not the default (e.g. 1-199)
   String minColorMapStr =
      System.getProperty("VOLREND_minColorMap");
   // The overrides are read only when VOLREND_minColorMap is set and nonzero; non-numeric text
   // throws NumberFormatException. Inside, the opaque bounds fall back to the color bounds, e.g.
   // minColorMap=1 and maxColorMap=199 with no opaque properties give an opaque window of 1..199.
   if (minColorMapStr != null &&
       Integer.valueOf(minColorMapStr).intValue() != 0)
   {
      minColorMapStr = System.getProperty("VOLREND_minColorMap",
                                          new Integer(0).toString());
      m_minColorMap = (Integer.valueOf(minColorMapStr)).intValue();

      // Falls back to the current maximum, 255.
      String maxColorMapStr = System.getProperty("VOLREND_maxColorMap",
                                                 new Integer(
                                                    m_maxColorMap).
                                                    toString());
      m_maxColorMap = (Integer.valueOf(maxColorMapStr)).intValue();

      // Falls back to the color-range strings just read, not to the constants.
      String minOpaqueMapStr = System.getProperty("VOLREND_minOpaqueMap",
                                                  minColorMapStr);
      m_minOpaqueMap = (Integer.valueOf(
                            minOpaqueMapStr)).intValue();

      String maxOpaqueMapStr = System.getProperty("VOLREND_maxOpaqueMap",
                                                  maxColorMapStr);
      m_maxOpaqueMap = (Integer.valueOf(
                            maxOpaqueMapStr)).intValue();
   }

   // create a transfer function
   m_sliceTransferFunction = new SoTransferFunction();

   // use the predefined temperature colormap by default for the slices
   value = System.getProperty("VOLREND_sliceColorMap",
                              new Integer(
                                 SoTransferFunction.
                                    PredefColorMaps.TEMPERATURE.
                                       getValue()).toString());
   // 0 means a user colormap file, any nonzero value is passed straight to predefColorMap, and the
   // default is the TEMPERATURE value.
   predefColorMap = (Integer.valueOf(value)).intValue();

   if (predefColorMap == 0) // user-defined
   {
      // Have to get the name and load that map
      String fileName = System.getProperty("VOLREND_sliceColorMapFile");
      // A missing or empty file property falls back to the default colormap in the data directory.
      if (fileName == null || fileName.length() == 0) // Use default
      {
         fileName = m_filePrefix + DEFAULT_COLORMAP_FILENAME;
      }
      UserColorMap userCMap = new UserColorMap(fileName);
      // When the file yields no values, nothing is set on the slice function, so it keeps the
      // predefColorMap it was constructed with.
      if (userCMap.m_values != null)
      {
         m_sliceTransferFunction.predefColorMap.setValue(
            SoTransferFunction.PredefColorMaps.NONE);
         m_sliceTransferFunction.colorMapType.setValue(SoTransferFunction
               .ColorMapTypes.RGBA);
         m_sliceTransferFunction.colorMap.setValues(0, userCMap.m_values);
         // Remembered so doCmapChange can reload the same file when the user picks the user-map
         // entry.
         m_userColorMapName = fileName;
      }
   }
   else
   {
      m_sliceTransferFunction.predefColorMap.setValue(
         predefColorMap);
   }

   // set the min and max ranges for our colormap
   m_sliceTransferFunction.minValue.setValue(m_minColorMap);
   m_sliceTransferFunction.maxValue.setValue(m_maxColorMap);

   // The slice function receives the volume color and opacity ranges and the volume invert flag,
   // not the m_minSlice fields; it must run after the colormap is set because it rewrites
   // actualColorMap.
   updateOpaqueRegion(m_sliceTransferFunction, 
                      m_minOpaqueMap, m_maxOpaqueMap, m_invertTransparency);

   // create a group to hold oblique slices.
   m_sliceGroup = new SliceGroup(m_volData);

   // Get global alpha
   float globalAlpha =
      Float.parseFloat(System.getProperty("VOLREND_globalAlpha",
                                          DEFAULT_ALPHA));
   // Values outside 0..1 are replaced by the default; non-numeric text throws
   // NumberFormatException from parseFloat.
   if (globalAlpha < 0.0f || globalAlpha > 1.0f)
   {
      globalAlpha = Float.parseFloat(DEFAULT_ALPHA);
   }

   // material, in addition to the alpha component used to show the slice
   m_material = new SoMaterial();
   
   m_material.ambientColor.setValue( 0.7f, 0.7f, 0.7f );
   m_material.diffuseColor.setValue( 1.0f, 1.0f, 1.0f );
   // Transparency is the complement of opacity, e.g. alpha 0.3 gives 0.7.
   m_material.transparency.setValue( 1.0f - globalAlpha );
   m_material.specularColor.setValue( 1.0f, 1.0f, 1.0f );
   m_material.shininess.setValue( 0.5f );

   m_mtlEditor = new MaterialEditor();
   
   m_mtlEditor.setTitle("Material of Volume Rendering");
   // Attached to m_material, so edits in the editor change the node directly; stop disposes the
   // editor.
   m_mtlEditor.attach(m_material);
   m_mtlEditor.setMaterial(m_material);
   
   // create our volume renderer, this handles most of the work of the
   //    program.
   m_volRenderSwitch = new VolRenderSwitch(m_volData);

   // insert the ROI switch into the slice group
   m_sliceGroup.insertChild(m_volRenderSwitch.m_volROISwitch, 0);

   if (m_volRenderSwitch.m_isFrontBufRendering)
   {
   }

   m_volBBoxSwitch = new VolBBoxSwitch(m_volData);
   m_volAxesSwitch = new VolAxesSwitch(m_volData);
   m_volBBoxSwitch.setName("BBoxSwitch");
   m_volAxesSwitch.setName("AxesSwitch");
   // Built once here for the first dataset; doDataChange calls update again after each new file.
   m_volAxesSwitch.update();
   m_volBBoxSwitch.update();
   
   // node to make the axes and bounding box geometry unpickable
   SoPickStyle unpickStyle = new SoPickStyle();
   // Inserted before the axes and bounding-box switches, so their geometry cannot be picked.
   unpickStyle.style.setValue(SoPickStyle.Styles.UNPICKABLE);
   
   // mouse move event callback node
   m_mouseMoveEvent = new SoEventCallback();

   // keyboard input call backs.
   m_mouseKeyEvent = new SoEventCallback();
   // Each handler instance keeps its own slab counter for the B key.
   m_mouseKeyEvent.addEventCallback(SoKeyboardEvent.class, new KeyEventCB());

   m_transferFunction = new SoTransferFunction();
   value = System.getProperty("VOLREND_colorMap",
                              new Integer(
                                 SoTransferFunction.
                                    PredefColorMaps.SEISMIC.
                                       getValue()).toString());
   // Same encoding as the slice property: 0 is a user file, and the default is the SEISMIC value.
   predefColorMap = (Integer.valueOf(value)).intValue();

   if (predefColorMap == 0) // user-defined
   {
      // Have to get the name and load that map
      String fileName = System.getProperty("VOLREND_colorMapFile");
      if (fileName == null || fileName.length() == 0) // Use default
      {
         fileName = m_filePrefix + DEFAULT_COLORMAP_FILENAME;
      }
      UserColorMap userCMap = new UserColorMap(fileName);
      // On a failed load the code falls back to SEISMIC, so the check below still sets a colormap.
      if (userCMap.m_values != null)
      {
         m_transferFunction.predefColorMap.setValue(
            SoTransferFunction.PredefColorMaps.NONE);
         m_transferFunction.colorMapType.setValue(SoTransferFunction
               .ColorMapTypes.RGBA);
         m_transferFunction.colorMap.setValues(0, userCMap.m_values);
         m_userColorMapName = fileName;
      }
      else
      {
         // User file could not be loaded
         predefColorMap =
            SoTransferFunction.PredefColorMaps.SEISMIC.getValue();
      }
   }
   // A user map that loaded leaves predefColorMap at 0 and is skipped; a failed load was turned
   // into SEISMIC above; a negative value sets nothing.
   if (predefColorMap > 0)
   {
      m_transferFunction.predefColorMap.setValue(predefColorMap);
   }

   // set the min and max ranges for our colormap
   m_transferFunction.minValue.setValue(m_minColorMap);
   m_transferFunction.maxValue.setValue(m_maxColorMap);

   // Runs after minValue and maxValue so the opacity window is applied to the final map.
   updateOpaqueRegion(m_transferFunction, 
                      m_minOpaqueMap, m_maxOpaqueMap, m_invertTransparency);

   m_transferFunction.setName("TransferFunction");

   // create scene graph
   m_background = new SoGradientBackground();

   m_root = new SoSeparator();

   // The volume data precedes every node that reads it. The slice function comes before the slice
   // group so slices use it, and m_transferFunction sits just before m_volRenderSwitch so the
   // volume uses the second function.
   m_root.addChild(m_background);
   m_root.addChild(m_volData);
   m_root.addChild(m_sliceTransferFunction);
   m_root.addChild(m_sliceGroup);
   m_root.addChild(m_material);
   m_root.addChild(unpickStyle);
   m_root.addChild(m_volAxesSwitch);
   m_root.addChild(m_volBBoxSwitch);
   // A default pick style after the axes and bounding box restores picking for the event and
   // rendering nodes that follow.
   m_root.addChild(new SoPickStyle());
   m_root.addChild(m_mouseMoveEvent);
   m_root.addChild(m_mouseKeyEvent);
   m_root.addChild(m_transferFunction);
   m_root.addChild(m_volRenderSwitch);
   // Receives both transfer functions, so it can report on the volume and slice maps.
   m_infoSep = new InfoSep(m_volData, m_transferFunction,
                                          m_sliceTransferFunction);

   SoSeparator sceneRoot = new SoSeparator();
   sceneRoot.addChild(m_root);
   // The info overlay lives outside m_root, so the W-key export, which writes only m_root, leaves
   // it out.
   sceneRoot.addChild(m_infoSep);
   
   // Turn off render caching
   m_root.renderCaching.setValue(SoSeparator.Cachings.OFF);
   sceneRoot.renderCaching.setValue(SoSeparator.Cachings.OFF);

   // The ortho dragger switch is added last, after every other child of m_root.
   m_sliceGroup.addOrthoDraggerSwitch(m_root);

   // query dimensions of the current dataset
   m_volDataDim = m_volData.data.getSize();

   return sceneRoot;
}

/**
 * Stores the viewer for the key handler, picks the camera type, then installs the scene and saves
 * the framed camera as the home view.
 */
public void setUpViewer(IViewerExaminer viewer, SoSeparator root)
{
   m_viewer = viewer;

   // Set the camera type we want
   boolean isPerspective = true;
   String cameraStr = System.getProperty("VOLREND_cameraType");
   // A value starting with 0, o or O, such as "ortho", selects an orthographic camera; any other
   // value, or none, keeps perspective.
   if (cameraStr != null &&
       (cameraStr.startsWith("0") || cameraStr.startsWith("o") ||
        cameraStr.startsWith("O")))
   {
      isPerspective = false;
   }
   if (isPerspective)
   {
      m_viewer.getRenderArea().setCameraType(
         SceneInteractor.CameraMode.PERSPECTIVE);
   }
   else
   {
      m_viewer.getRenderArea().setCameraType(
         SceneInteractor.CameraMode.ORTHOGRAPHIC);
   }
   
   // turn on delay blend transparency
   m_viewer.getRenderArea().setTransparencyType(
      SoGLRenderAction.TransparencyTypes.DELAYED_BLEND);

   m_viewer.setSceneGraph(root);
   m_viewer.viewAll();
   
   // Saved after viewAll, so the stored camera frames the whole scene.
   m_viewer.getRenderArea().saveCamera();
}

// Functions to handle global options
private void setGlobalOptions()
{
   // Each option comes from a system property with a string default and goes through
   // Boolean.valueOf, which gives true only for "true" ignoring case, so any other text turns the
   // option off.
   String value;

   // to be able to save the scene graph
   SoVolumeRendering.setWriteAlternateRep(true);

   // Set up the dragger directory
   System.setProperty("SO_DRAGGER_DIR", ".");

   // Get viewculling option
   value = System.getProperty("VOLREND_viewCulling", "true");
   SoLDMGlobalResourceParameters.setViewCulling(
      Boolean.valueOf(value));

   // Get viewpointRefine option.
   value = System.getProperty("VOLREND_viewPointRefine", "true");
   SoLDMGlobalResourceParameters.setViewpointRefinement(
      Boolean.valueOf(value));

   // Get SliceEqualResolution option.
   value = System.getProperty("VOLREND_sliceEqualRes", "false");
   SoLDMGlobalResourceParameters.setSliceEqualResolution(
      Boolean.valueOf(value));

   // Get MoveLowResolution option.
   value = System.getProperty("VOLREND_moveLowRes", "false");
   SoLDMGlobalResourceParameters.setMoveLowResolution(
      Boolean.valueOf(value));

   // visual feedback options
   value = System.getProperty("VOLREND_tileOutline", "false");
   SoLDMGlobalResourceParameters.setVisualFeedbackParam(
      SoLDMGlobalResourceParameters.VisualFeedbackParams.DRAW_TILE_OUTLINE,
      Boolean.valueOf(value));

   value = System.getProperty("VOLREND_dataOutline", "false");
   // After this, IVVP_EMBEDDED_GEOM is forced to false, and the E key toggles it later.
   SoLDMGlobalResourceParameters.setVisualFeedbackParam(
      SoLDMGlobalResourceParameters.VisualFeedbackParams.DRAW_TOPOLOGY,
      Boolean.valueOf(value));

   // disable embedded geometry
   System.setProperty("IVVP_EMBEDDED_GEOM", "false");
}

// Functions to set up Resource Parameters
private void setVolRenderingParam()
{
   // Each override defaults to -1, and only values of 0 or more are written, so an unset property
   // leaves that resource parameter unchanged; non-numeric text throws NumberFormatException.
   // makeSceneGraph calls this once, and doDataChange calls it again after each file change.
   int val;

   // check for resource parameter overrides in system properties
   val = Integer.valueOf(System.getProperty("VOLREND_mainMemSize", "-1"));

   if (val >= 0)
      m_volData.ldmResourceParameters.getValue().maxMainMemory.setValue(val);

   val = Integer.valueOf(System.getProperty("VOLREND_mainMemTiles", "-1"));

   if (val >= 0)
      m_volData.ldmResourceParameters.getValue().maxTilesInMainMem.setValue(val);

   val = Integer.valueOf(System.getProperty("VOLREND_texMemSize", "-1"));

   if (val >= 0) {
      m_volData.ldmResourceParameters.getValue().maxTexMemory.setValue(val);
   }

   val = Integer.valueOf(System.getProperty("VOLREND_texMemTiles", "-1"));

   if (val >= 0) {
      m_volData.ldmResourceParameters.getValue().maxTilesInTexMem.setValue(val);
   }
   
   val = Integer.valueOf(System.getProperty("VOLREND_texLoadRate", "-1"));

   if (val >= 0) {
      m_volData.ldmResourceParameters.getValue().tex3LoadRate.setValue(val);
   }

   val = Integer.valueOf(System.getProperty("VOLREND_sliceNumTex", "-1"));

   if (val >= 0) {
      m_volData.ldmResourceParameters.getValue().max2DTextures.setValue(val);
   }
   
   val = Integer.valueOf(System.getProperty("VOLREND_sliceTexLoadRate", "-1"));

   if (val >= 0) {
      m_volData.ldmResourceParameters.getValue().tex2LoadRate.setValue(val);
   }

}

/**
 * Treats actualColorMap as RGBA quadruples and sets alpha to zero, leaving RGB as it is, then
 * writes the array back with setValues. Without invert, entries below minOpaque and above
 * maxOpaque are cleared; with invert, entries minOpaque..maxOpaque inclusive are cleared. For
 * example, 256 entries with window 1..255 and no inversion clear only entry 0.
 */
public void updateOpaqueRegion(SoTransferFunction tf, int minOpaque, int maxOpaque, boolean invert)
{
    float[] values = tf.actualColorMap.getValues(0);
    // Four floats per entry, e.g. 1024 floats give 256 colors.
    int numColors = values.length/4;

    if (!invert)
    {
        for (int i = 0; i < minOpaque; i++)
        {
            values[i * 4 + 3] = 0.0f;
        }
    
        // Starts just past the window; when maxOpaque is the last index, e.g. 255 of 256, the loop
        // does nothing.
        for (int i = maxOpaque + 1; i < numColors; i++)
        {
            values[i * 4 + 3] = 0.0f;
        }
    }
    else
    {
        // Both ends are inclusive, so window 10..20 clears 11 entries.
        for (int i = minOpaque; i <= maxOpaque; i++)
        {
            values[i * 4 + 3] = 0.0f;
        }
    }

    tf.actualColorMap.setValues(0, values);


}
// Callback functions for objects generated by the GUI.
public void doDataChange(File file)
{
    // Loads another file into the existing nodes and brings each dependent node in line with the
    // new extent and dimensions; the file name has to be set first, because the extent and data
    // size below are read from the node.
    m_newFile = true;
    if (m_textSwitch != null)
        m_textSwitch.whichChild.setValue(SoSwitch.SO_SWITCH_NONE);

    m_volData.fileName.setValue(file.getAbsolutePath());

    // Reapplies the property overrides for the newly loaded data.
    setVolRenderingParam();

    // Set oblique slice dragger scale from the volume extent
    float[] size = m_volData.extent.getValue().getSize().getValue();
    // The mean edge of the extent, e.g. 10×20×30 gives 20 and a dragger scale of 8.
    float newScaleFactor = (size[0] + size[1] + size[2])/3.0f;

    m_sliceGroup.m_scaleFactor = newScaleFactor * 0.4f;

    m_sliceGroup.m_draggerObliSlice.scaleFactor.setValue(
        m_sliceGroup.m_scaleFactor,m_sliceGroup.m_scaleFactor,
        m_sliceGroup.m_scaleFactor);    
    
    // Set colormap ranges back to the default.
    m_minColorMap = 1;
    m_minOpaqueMap = 1;
    m_maxColorMap = MAX_COLORMAP;
    m_maxOpaqueMap = MAX_COLORMAP;

    // Only the volume function's min and max values are reset here; its alpha entries and the
    // slice function are left as they are.
    m_transferFunction.minValue.setValue(m_minColorMap);
    m_transferFunction.maxValue.setValue(m_maxColorMap);

    // query dimensions of the current dataset
    m_volDataDim = m_volData.data.getSize();

    // Update the ortho slice draggers with the new volume extent and dimension
    if(m_sliceGroup.m_switchForOrthoDragger != null)
    {
        // Every child of this switch is cast to SoOrthoSliceDragger, so a child of any other type
        // throws ClassCastException.
        int numChild = m_sliceGroup.m_switchForOrthoDragger.getNumChildren();
        
        for (int i = 0; i < numChild; i++)
        {
            SoOrthoSliceDragger ds =
                    (SoOrthoSliceDragger)m_sliceGroup.m_switchForOrthoDragger.getChild(i);
            
            ds.volumeExtent.setValue(m_volData.extent.getValue());   
            ds.volumeDimension.setValue(m_volDataDim);   
        }  
    }

    // setup demo slice 3D dragger
    SbVec3i32 max=new SbVec3i32(m_volDataDim.getX()-1,m_volDataDim.getY()-1,m_volDataDim.getZ()-1);

    SbVec3i32 boxInitSize=new SbVec3i32(50, 50, 50);
    boxInitSize.minus( max.times(0) );
    boxInitSize.plus( max.times(0) );

    // reset the ROI to the whole volume
    m_volRenderSwitch.m_volROI.subVolume.setValue(new SbVec3i32(0,0,0),max);
    // max holds the last voxel index on each axis, e.g. 256×256×109 data gives (255,255,108), so
    // the ROI spans the whole volume.
    m_volRenderSwitch.m_volROI.box.setValue(new SbVec3i32(0,0,0),max);

    // The manipulator's bounds and values are set to the same full range as the ROI node, so both
    // start out matching.
    m_volRenderSwitch.m_boxInitSize.setBounds(new SbVec3i32(0,0,0),max);
    m_volRenderSwitch.m_subVolInitSize.setBounds(new SbVec3i32(0,0,0),max);
    m_volRenderSwitch.m_ROIManip.subVolume.setValue(new SbVec3i32(0,0,0),max);
    m_volRenderSwitch.m_ROIManip.box.setValue(new SbVec3i32(0,0,0),max); 
     
    // reset ROI initTransform
    m_volRenderSwitch.m_roiManipBoxBBoxSwitch.updateInitTransform();
    // Both manipulator bounding-box switches rebuild their init transforms from the ROI values
    // just set.
    m_volRenderSwitch.m_roiManipSubVolBBoxSwitch.updateInitTransform();

    // One fewer slice than the X dimension, e.g. 256 gives 255.
    m_volRenderSwitch.m_volRend.numSlices.setValue(m_volDataDim.getX()-1);
    //set bounding box and axes
    m_volBBoxSwitch.update();
    m_volAxesSwitch.update();

    // The info overlay is refreshed last, once the data, ranges and ROI are current.
    m_infoSep.createHistoLegend(0);
    m_infoSep.updateText();
}

/**
 * Maps GUI indices 0..7 to predefined colormaps and 8 to the user colormap file. It then reapplies
 * the color range and opacity window that belong to the given function. Any other index changes no
 * colormap but still reapplies the ranges.
 */
public void doCmapChange(int predefColorMap, SoTransferFunction transferFunc)
{
    switch (predefColorMap)
    {
    case 0:
        transferFunc.predefColorMap.
            setValue(SoTransferFunction.PredefColorMaps.SEISMIC);
        break;
    case 1:
        transferFunc.predefColorMap.
            setValue(SoTransferFunction.PredefColorMaps.STANDARD);
        break;
    case 2:
        transferFunc.predefColorMap.
            setValue(SoTransferFunction.PredefColorMaps.GLOW);
        break;
    case 3:
        transferFunc.predefColorMap.
            setValue(SoTransferFunction.PredefColorMaps.BLUE_RED);
        break;
    case 4:
        transferFunc.predefColorMap.
            setValue(SoTransferFunction.PredefColorMaps.PHYSICS);
        break;
    case 5:
        transferFunc.predefColorMap.
            setValue(SoTransferFunction.PredefColorMaps.TEMPERATURE);
        break;
    case 6:
        transferFunc.predefColorMap.
            setValue(SoTransferFunction.PredefColorMaps.GREY);
        break;
    case 7:
        transferFunc.predefColorMap.
            setValue(SoTransferFunction.PredefColorMaps.BLUE_WHITE_RED);
        break;
    case 8: // User color map
    {
        // Falls back to the default file in the data directory when no user map has loaded yet.
        if (m_userColorMapName == null || m_userColorMapName.isEmpty())
        {
            m_userColorMapName = m_filePrefix + DEFAULT_COLORMAP_FILENAME;
        }
        UserColorMap userCMap = new UserColorMap(m_userColorMapName);
        // Returns before the ranges are reapplied, so the function is left unchanged when the file
        // gives no entries.
        if (userCMap.m_numEntries == 0) // No file by that name
            return;

        transferFunc.predefColorMap.setValue(SoTransferFunction.
            PredefColorMaps.NONE);

        // The entry count is multiplied by the component count, e.g. 256 RGBA entries give 1024
        // floats. Any other component count leaves the type and values untouched, although
        // predefColorMap is already NONE.
        switch (userCMap.m_numComps)
        {
        case 1:
            transferFunc.colorMapType.setValue(SoTransferFunction.
                ColorMapTypes.ALPHA);
            transferFunc.colorMap.setNum(userCMap.m_numEntries);
            transferFunc.colorMap.setValues(0, userCMap.m_values);
            break;
        case 2:
            transferFunc.colorMapType.setValue(SoTransferFunction.
                ColorMapTypes.LUM_ALPHA);
            transferFunc.colorMap.setNum(userCMap.m_numEntries * 2);
            transferFunc.colorMap.setValues(0, userCMap.m_values);
            break;
        case 4:
            transferFunc.colorMapType.setValue(SoTransferFunction.
                ColorMapTypes.RGBA);
            transferFunc.colorMap.setNum(userCMap.m_numEntries * 4);
            transferFunc.colorMap.setValues(0, userCMap.m_values);
            break;
        }
        break;
    }
    }

    int minColorVal;
    int maxColorVal;
    int minOpaque;
    int maxOpaque;
    boolean invert;
    // A reference comparison: only m_transferFunction gets the volume ranges; any other function,
    // including m_sliceTransferFunction, gets the slice ranges.
    if (transferFunc == m_transferFunction)
    {
        minColorVal = m_minColorMap;
        maxColorVal = m_maxColorMap;
        minOpaque = m_minOpaqueMap;
        maxOpaque = m_maxOpaqueMap;
        invert = m_invertTransparency;
    }
    else
    {
        minColorVal = m_minSliceColorMap;
        maxColorVal = m_maxSliceColorMap;
        minOpaque = m_minSliceOpaqueMap;
        maxOpaque = m_maxSliceOpaqueMap;
        invert = m_invertSliceTransparency;
    }
    transferFunc.minValue.setValue(minColorVal);
    transferFunc.maxValue.setValue(maxColorVal);

    // Applied last because it rewrites actualColorMap, which follows the colormap just set.
    updateOpaqueRegion(transferFunc, minOpaque, maxOpaque, invert);

}

/**
 * Keyboard handler registered on m_mouseKeyEvent. R acts on key press and every other key on
 * release, and each branch reaches the outer instance's viewer and nodes, so it needs both
 * makeSceneGraph and setUpViewer to have run.
 */
class KeyEventCB extends SoEventCallbackCB
{
   /**
    * Slab index for the B key, cycling 0, 1, 2.
    */
   int change = 0;

   public void invoke(SoEventCallback c)
    {
      SoEvent event = c.getEvent();
      
      if(SoKeyboardEvent.isKeyPressEvent(event, SoKeyboardEvent.Keys.R))
      {
            m_viewer.getRenderArea().scheduleRedraw();
       }        
      else if(SoKeyboardEvent.isKeyReleaseEvent(event, SoKeyboardEvent.Keys.B))
      {
            int stepx = 1, stepy = 1, stepz = 5;
           
            // Z is divided by 5, so for 256×256×100 data maxz is 20 and the three presses select z
            // 0..20, 40..60 and 80..100 at full X and Y.
            int maxx=m_volDataDim.getX()/stepx, maxy=m_volDataDim.getY()/stepy, maxz=m_volDataDim.getZ()/stepz;

            // cycle the ROI sub-volume through slabs along Z
            switch(change) {
                case 0:
                    m_volRenderSwitch.m_ROIManip.subVolume.setValue(  
                    0,0,0, maxx,maxy,maxz);
                    break;
                case 1:
                    m_volRenderSwitch.m_ROIManip.subVolume.setValue(0,0,2*maxz, maxx,maxy,3*maxz);
                    break;
                case 2:
                    m_volRenderSwitch.m_ROIManip.subVolume.setValue(0,0,4*maxz,
                    maxx,maxy,5*maxz);
                    break;
            }

            change ++;
            // Wraps after the third slab so the next press returns to the first.
            if(change==3) change=0;
         }
        else if(SoKeyboardEvent.isKeyReleaseEvent(event, SoKeyboardEvent.Keys.E))
        {
            // An unset property counts as true; setGlobalOptions has stored false, so the first
            // press switches it to true, and the redraw shows the result.
            boolean toggleBool;
            // toggle embedded geometry
            if (Boolean.valueOf(
               System.getProperty("IVVP_EMBEDDED_GEOM", "true")).
                  booleanValue())
                toggleBool = false;
            else
                toggleBool = true;
            System.setProperty("IVVP_EMBEDDED_GEOM",
               (new Boolean(toggleBool).toString()));
            m_viewer.getRenderArea().scheduleRedraw();
        }
        else if(SoKeyboardEvent.isKeyReleaseEvent(event, SoKeyboardEvent.Keys.P))
        {
    		// Renders the viewer's root scene offscreen at the canvas size with BLEND transparency
    		// and writes offscreen.jpg in the working directory; a write exception is printed, and
    		// a failed render is reported on standard error.
    		SbViewportRegion s=new SbViewportRegion(m_viewer.getRenderArea().getComponent().getSize());
         	SoGLRenderAction glra = new SoGLRenderAction(s);
    		glra.setTransparencyType(SoGLRenderAction.TransparencyTypes.BLEND); 

        	 // Offscreen Rendering
        	 SoOffscreenRenderer oscr = new SoOffscreenRenderer(s);
     		 oscr.setGLRenderAction(glra);
        	 boolean success =oscr.render(m_viewer.getRenderArea().getRootSceneGraph());
        	 if(success) {
              	  try {
	  				  oscr.writeToJPEG("offscreen.jpg");
             	  } catch (Exception e) {
              		e.printStackTrace();
             	  }
             } else {
              	System.err.println("OffscreenRender failed");
			 }
          }
            
            else if(SoKeyboardEvent.isKeyReleaseEvent(event, SoKeyboardEvent.Keys.W))
         {
            // Writes m_root, without the info overlay, to test.iv; the viewer's headlight state is
            // saved before the write and restored after it.
            SoVolumeRendering.setWriteAlternateRep(true);            
            SoWriteAction sa = new SoWriteAction();

            boolean headlight = m_viewer.getRenderArea().getRootSceneGraph().isHeadlightEnabled();
            m_viewer.getRenderArea().getRootSceneGraph().enableHeadlight(false);
            sa.getOutput().openFile("test.iv");
            sa.apply(m_root);
            sa.getOutput().closeFile();  
            m_viewer.getRenderArea().getRootSceneGraph().enableHeadlight(headlight);
        }
        else if(SoKeyboardEvent.isKeyReleaseEvent(event, SoKeyboardEvent.Keys.X))
        {
            // Shift flips the sign of the first vector passed to viewAxis, and viewAll then refits
            // the scene.
            if (event.wasShiftDown())
                m_viewer.getRenderArea().viewAxis(new SbVec3f(1,0,0), new SbVec3f(0,0,1));
            else
                m_viewer.getRenderArea().viewAxis(new SbVec3f(-1,0,0), new SbVec3f(0,0,1));
            m_viewer.viewAll();
        }
        else if(SoKeyboardEvent.isKeyReleaseEvent(event, SoKeyboardEvent.Keys.Y))
        {
            // Here Shift flips the second vector, the X direction, while the first stays along
            // negative Y.
            if (event.wasShiftDown())
                m_viewer.getRenderArea().viewAxis(new SbVec3f(0,-1,0), new SbVec3f(-1,0,0));
            else
                m_viewer.getRenderArea().viewAxis(new SbVec3f(0,-1,0), new SbVec3f(1,0,0));
            m_viewer.viewAll();
        }
        else if(SoKeyboardEvent.isKeyReleaseEvent(event, SoKeyboardEvent.Keys.Z))
        {
            // Shift flips the first vector between positive and negative Z; the second stays along
            // Y.
            if (event.wasShiftDown())
                m_viewer.getRenderArea().viewAxis(new SbVec3f(0,0,1), new SbVec3f(0,1,0));
            else
                m_viewer.getRenderArea().viewAxis(new SbVec3f(0,0,-1), new SbVec3f(0,1,0));
            m_viewer.viewAll();
        }       
    }
} // class

}
