// Stand-in for the toolkit's SoVolumeData: reads the dimension and extent from the header of its
// file (a DICOM file, a DICOM list file, an .ldm header, or an .am, .fld or .vol file) when the file
// name is set; loads no voxel.
package com.openinventor.velmeto.nodes;

import java.io.IOException;
import java.util.List;

import com.openinventor.inventor.SbBox3f;
import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.SbVec3i32;
import com.openinventor.inventor.fields.SoField;
import com.openinventor.inventor.fields.SoSFArray3D;
import com.openinventor.inventor.fields.SoSFBool;
import com.openinventor.inventor.fields.SoSFBox3f;
import com.openinventor.inventor.fields.SoSFEnum;
import com.openinventor.inventor.fields.SoSFUShort;
import com.openinventor.inventor.fields.SoSFString;
import com.openinventor.inventor.helpers.SbFileHelper;
import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.ldm.fields.SoSFLDMResourceParameters;
import com.openinventor.velmeto.readers.DicomHeader;
import com.openinventor.velmeto.readers.VolumeHeader;

/**
 * Setting fileName only sets the data size and extent from the file's header, whereas the
 * toolkit's SoVolumeData loads the volume itself. A header that cannot be read is only printed to
 * standard error, and the size and extent keep their earlier values. For DICOM, the width is the
 * column count times the column spacing, so 512 columns at 0.5 span 0 to 256.
 */
public class SoVolumeData extends SoNode
{
  public enum StorageHints implements IntegerValuedEnum
  {
    AUTO(0), TEX2D_MULTI(1), TEX3D(2);

    private final int value;
    StorageHints(int v) { value = v; }
    @Override
    public int getValue() { return value; }
  }

  public final SoSFString fileName = new SoSFString(this, "");
  public final SoSFArray3D data = new SoSFArray3D(this);
  public final SoSFBox3f extent = new SoSFBox3f(this, new SbBox3f(-1, -1, -1, 1, 1, 1));
  public final SoSFUShort texturePrecision = new SoSFUShort(this, 8);
  public final SoSFLDMResourceParameters ldmResourceParameters = new SoSFLDMResourceParameters(this);
  public final SoSFEnum<StorageHints> storageHint = new SoSFEnum<>(this, StorageHints.class, StorageHints.AUTO);
  public final SoSFBool usePalettedTexture = new SoSFBool(this, false);
  public final SoSFBool useSharedPalettedTexture = new SoSFBool(this, true);
  public final SoSFBool useCompressedTexture = new SoSFBool(this, true);

  @Override
  public void fieldChanged(SoField f)
  {
    if ( f == fileName )
      readHeader(fileName.getValue());
    super.fieldChanged(f);
  }

  private void readHeader(String name)
  {
    try
    {
      float[] h = VolumeHeader.read(SbFileHelper.expandString(name));
      if ( h != null )
      {
        data.setSize(new SbVec3i32((int) h[0], (int) h[1], (int) h[2]));
        extent.setValue(new SbBox3f(h[3], h[4], h[5], h[6], h[7], h[8]));
        return;
      }
      List<DicomHeader> slices = DicomHeader.readSeries(name);
      DicomHeader first = slices.get(0);
      float[] spacing = first.getFloats(DicomHeader.PIXEL_SPACING);
      int cols = first.getInt(DicomHeader.COLUMNS), rows = first.getInt(DicomHeader.ROWS);
      data.setSize(new SbVec3i32(cols, rows, slices.size()));
      extent.setValue(new SbBox3f(0, 0, 0, cols * spacing[1], rows * spacing[0],
                                  slices.size() * first.getFloats(DicomHeader.SLICE_THICKNESS)[0]));
    }
    catch ( IOException | RuntimeException e )
    {
      System.err.println("SoVolumeData: cannot read the header of " + name + ": " + e);
    }
  }
}
