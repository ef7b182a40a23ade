// Stand-in for the toolkit's MedicalHelper: adjusts volumes, data ranges and cameras from DICOM
// headers and volume extents, and builds annotation nodes (text kept, nothing drawn; no logo image).
package com.openinventor.medical.helpers;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import com.openinventor.inventor.SbBox3f;
import com.openinventor.inventor.SbColor;
import com.openinventor.inventor.SbMatrix;
import com.openinventor.inventor.SbRotation;
import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.SbVec3i32;
import com.openinventor.inventor.SoDB;
import com.openinventor.inventor.SoInput;
import com.openinventor.inventor.nodes.SoCamera;
import com.openinventor.inventor.nodes.SoCube;
import com.openinventor.inventor.nodes.SoDrawStyle;
import com.openinventor.inventor.nodes.SoMaterial;
import com.openinventor.inventor.nodes.SoMatrixTransform;
import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.inventor.nodes.SoOrthographicCamera;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.nodes.SoTranslation;
import com.openinventor.inventor.sensors.SoNodeSensor;
import com.openinventor.inventor.viewercomponents.SoCameraInteractor;
import com.openinventor.ldm.nodes.SoDataRange;
import com.openinventor.medical.nodes.TextBox;
import com.openinventor.velmeto.nodes.SoOrthoSlice;
import com.openinventor.velmeto.nodes.SoVolumeData;
import com.openinventor.velmeto.readers.DicomHeader;

public class MedicalHelper
{
  // AXIAL looks from the feet towards the head (+Z), anterior (-Y) up.
  public enum Axis { AXIAL }

  public static SoSeparator readFile(String fileName)
  {
    SoInput in = new SoInput();
    if ( !in.openFile(fileName) )
    {
      System.err.println("MedicalHelper: cannot open " + fileName);
      return null;
    }
    SoSeparator root = SoDB.readAll(in);
    in.closeFile();
    return root;
  }

  private static List<DicomHeader> slices(String fileName)
  {
    try
    {
      return DicomHeader.readSeries(fileName);
    }
    catch ( IOException e )
    {
      System.err.println("MedicalHelper: cannot read DICOM " + fileName + ": " + e.getMessage());
      return null;
    }
  }

  // Voxel size from the pixel spacing and the distance between the first and last slices
  // (the slice thickness for a single slice).
  private static SbVec3f voxelSize(List<DicomHeader> s)
  {
    DicomHeader first = s.get(0);
    float[] ps = first.getFloats(DicomHeader.PIXEL_SPACING);
    float dz = s.size() > 1 ? Math.abs(s.get(s.size() - 1).getFloats(DicomHeader.IMAGE_POSITION)[2]
                                       - first.getFloats(DicomHeader.IMAGE_POSITION)[2]) / (s.size() - 1)
                            : first.getFloats(DicomHeader.SLICE_THICKNESS)[0];
    return new SbVec3f(ps[1], ps[0], dz);
  }

  private static void setExtent(SoVolumeData vol, SbVec3f origin, SbVec3f voxel)
  {
    SbVec3i32 d = vol.data.getSize();
    SbVec3f size = new SbVec3f(d.getX() * voxel.getX(), d.getY() * voxel.getY(), d.getZ() * voxel.getZ());
    vol.extent.setValue(new SbBox3f(origin.getX(), origin.getY(), origin.getZ(), origin.getX() + size.getX(),
                                    origin.getY() + size.getY(), origin.getZ() + size.getZ()));
  }

  // Sets the extent from the voxel size, starting at the first slice's image position in patient
  // coordinates when useImagePosition is true, else at the origin.
  public static boolean dicomAdjustVolume(SoVolumeData vol, boolean useImagePosition)
  {
    List<DicomHeader> s = slices(vol.fileName.getValue());
    if ( s == null )
      return false;
    setExtent(vol, useImagePosition ? new SbVec3f(s.get(0).getFloats(DicomHeader.IMAGE_POSITION)) : new SbVec3f(), voxelSize(s));
    return true;
  }

  // Sets the extent from the voxel size at the origin and puts the image orientation and position
  // (patient coordinates) into the matrix.
  public static boolean dicomAdjustVolume(SoVolumeData vol, SoMatrixTransform matrix)
  {
    List<DicomHeader> s = slices(vol.fileName.getValue());
    if ( s == null )
      return false;
    setExtent(vol, new SbVec3f(), voxelSize(s));
    float[] o = s.get(0).getFloats(DicomHeader.IMAGE_ORIENTATION), p = s.get(0).getFloats(DicomHeader.IMAGE_POSITION);
    SbVec3f row = new SbVec3f(o[0], o[1], o[2]), col = new SbVec3f(o[3], o[4], o[5]), n = row.cross(col);
    SbMatrix m = new SbMatrix();
    m.setValue(new float[] { o[0], o[1], o[2], 0, o[3], o[4], o[5], 0, n.getX(), n.getY(), n.getZ(), 0, p[0], p[1], p[2], 1 });
    matrix.matrix.setValue(m);
    return true;
  }

  // Sets the range to the window of the volume's first slice: centre -/+ half the width.
  public static boolean dicomAdjustDataRange(SoDataRange range, SoVolumeData vol)
  {
    List<DicomHeader> s = slices(vol.fileName.getValue());
    if ( s == null || s.get(0).getString(DicomHeader.WINDOW_CENTER) == null )
      return false;
    float c = s.get(0).getFloats(DicomHeader.WINDOW_CENTER)[0], w = s.get(0).getFloats(DicomHeader.WINDOW_WIDTH)[0];
    range.min.setValue((double) (c - w / 2));
    range.max.setValue((double) (c + w / 2));
    return true;
  }

  // A text box in the top left corner with the patient's name and id, the study date and description.
  public static SoNode exampleDicomAnnotation(String fileName)
  {
    TextBox text = new TextBox();
    text.position.setValue(-0.99f, 0.99f, 0);
    List<DicomHeader> s = slices(fileName);
    if ( s != null )
      for ( int tag : new int[] { DicomHeader.PATIENT_NAME, DicomHeader.PATIENT_ID, DicomHeader.STUDY_DATE, DicomHeader.STUDY_DESCRIPTION } )
        text.addLine(String.valueOf(s.get(0).getString(tag)).replace('^', ' '));
    return text;
  }

  // The DICOM annotation and a text box in the bottom left corner that follows the slice number.
  public static SoNode buildSliceAnnotation(SoCamera camera, SoOrthoSlice slice, String fileName)
  {
    SoSeparator root = new SoSeparator();
    root.addChild(exampleDicomAnnotation(fileName));
    TextBox sliceText = new TextBox();
    sliceText.position.setValue(-0.99f, -0.99f, 0);
    sliceText.alignmentV.setValue(TextBox.AlignmentV.BOTTOM);
    Runnable update = () -> sliceText.setLine("Slice " + slice.sliceNumber.getValue(), 0);
    update.run();
    new SoNodeSensor(update).attach(slice);
    root.addChild(sliceText);
    return root;
  }

  // Points the camera along the axis at the volume's centre; an orthographic camera's height
  // makes the volume fill the slack fraction of the view.
  public static void orientView(Axis axis, SoCamera camera, SoVolumeData vol, float slack)
  {
    SbBox3f box = vol.extent.getValue();
    SbVec3f size = box.getSize();
    float dist = Math.max(size.getX(), Math.max(size.getY(), size.getZ())) * 2;
    camera.orientation.setValue(new SbRotation(new SbVec3f(1, 0, 0), (float) Math.PI));
    camera.position.setValue(box.getCenter().minus(new SbVec3f(0, 0, dist)));
    if ( camera instanceof SoOrthographicCamera )
      ((SoOrthographicCamera) camera).height.setValue(Math.max(size.getX(), size.getY()) / slack);
  }

  // Zooms an orthographic camera (the kind the examples use) by factor: its height shrinks.
  public static void dollyZoom(float factor, SoCameraInteractor interactor)
  {
    // A perspective camera fails this cast here, unlike the toolkit's dollyZoom, which zooms a
    // perspective camera too.
    SoOrthographicCamera cam = (SoOrthographicCamera) interactor.getCamera();
    cam.height.setValue(cam.height.getValue() / factor);
  }

  // Lines along the edges of the box.
  public static SoNode createBoundingBox(SbBox3f box, SbColor color)
  {
    SoSeparator sep = new SoSeparator();
    SoMaterial mat = new SoMaterial();
    mat.diffuseColor.setValue(color);
    SoDrawStyle style = new SoDrawStyle();
    style.style.setValue(SoDrawStyle.Styles.LINES);
    SoTranslation center = new SoTranslation();
    center.translation.setValue(box.getCenter());
    SoCube cube = new SoCube();
    SbVec3f size = box.getSize();
    cube.width.setValue(size.getX());
    cube.height.setValue(size.getY());
    cube.depth.setValue(size.getZ());
    sep.addChild(mat);
    sep.addChild(style);
    sep.addChild(center);
    sep.addChild(cube);
    return sep;
  }

  // The example's logo: an empty separator here (no image is shown).
  public static SoNode getExampleLogoNode() throws FileNotFoundException
  {
    return new SoSeparator();
  }
}
