// The stand-in's own reader of DICOM headers (the toolkit reads DICOM itself): the attributes of
// an explicit VR little endian file up to its pixel data, and the slices of a DICOM list file.
package com.openinventor.velmeto.readers;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.openinventor.inventor.helpers.SbFileHelper;

public class DicomHeader
{
  public static final int STUDY_DATE = 0x00080020, STUDY_DESCRIPTION = 0x00081030, PATIENT_NAME = 0x00100010,
    PATIENT_ID = 0x00100020, SLICE_THICKNESS = 0x00180050, IMAGE_POSITION = 0x00200032, IMAGE_ORIENTATION = 0x00200037,
    ROWS = 0x00280010, COLUMNS = 0x00280011, PIXEL_SPACING = 0x00280030, WINDOW_CENTER = 0x00281050, WINDOW_WIDTH = 0x00281051;
  private static final int PIXEL_DATA = 0x7FE00010;
  private static final String LONG_VRS = "OB OD OF OL OV OW SQ SV UC UN UR UT UV";

  private final Map<Integer, String> values = new HashMap<>();

  public DicomHeader(Path file) throws IOException
  {
    ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(file)).order(ByteOrder.LITTLE_ENDIAN);
    if ( !isDicom(b) )
      throw new IOException(file + " is not a DICOM file");
    b.position(132);
    while ( b.remaining() >= 8 )
    {
      int tag = (b.getShort() & 0xFFFF) << 16 | (b.getShort() & 0xFFFF);
      if ( tag == PIXEL_DATA )
        break;
      String vr = new String(new byte[] { b.get(), b.get() }, StandardCharsets.US_ASCII);
      int len;
      if ( LONG_VRS.contains(vr) )
      {
        b.getShort();
        len = b.getInt();
      }
      else
        len = b.getShort() & 0xFFFF;
      byte[] v = new byte[len];
      b.get(v);
      values.put(tag, vr.equals("US") ? String.valueOf(ByteBuffer.wrap(v).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF)
                                      : new String(v, StandardCharsets.ISO_8859_1).replace('\0', ' ').trim());
    }
  }

  private static boolean isDicom(ByteBuffer b)
  {
    return b.limit() >= 132 && new String(b.array(), 128, 4, StandardCharsets.US_ASCII).equals("DICM");
  }

  // The attribute as text, or null when the file lacks it.
  public String getString(int tag) { return values.get(tag); }

  public int getInt(int tag) { return Integer.parseInt(values.get(tag)); }

  // A multi-valued decimal attribute (values split at '\').
  public float[] getFloats(int tag)
  {
    String[] s = values.get(tag).split("\\\\");
    float[] f = new float[s.length];
    for ( int i = 0; i < s.length; i++ )
      f[i] = Float.parseFloat(s[i].trim());
    return f;
  }

  // The slices a file names: itself when it is a DICOM file, else each DICOM file listed one a
  // line, relative to the list file.
  public static List<DicomHeader> readSeries(String fileName) throws IOException
  {
    Path path = Paths.get(SbFileHelper.expandString(fileName));
    List<DicomHeader> slices = new ArrayList<>();
    if ( isDicom(ByteBuffer.wrap(Files.readAllBytes(path))) )
      slices.add(new DicomHeader(path));
    else
      for ( String line : Files.readAllLines(path) )
        if ( !line.isBlank() )
          slices.add(new DicomHeader(path.resolveSibling(line.trim())));
    return slices;
  }
}
