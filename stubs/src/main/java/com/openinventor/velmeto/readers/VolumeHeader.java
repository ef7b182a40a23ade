// The stand-in's own reader of volume headers (the toolkit reads volume files itself): the
// dimension and extent from the header of an .ldm, an Amira .am, an AVS .fld or a .vol volume
// file; the voxels after the header are not read.
package com.openinventor.velmeto.readers;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Scanner;

public class VolumeHeader
{
  // { dimX, dimY, dimZ, xmin, ymin, zmin, xmax, ymax, zmax }, or null for another format.
  // .ldm: "<dimension>X Y Z</dimension>" and "<extent>xmin ymin zmin xmax ymax zmax</extent>".
  // .am: "define Lattice X Y Z" and "BoundingBox xmin xmax ymin ymax zmin zmax" lines.
  // .fld: "dim1=", "dim2=", "dim3=", "min_ext=x y z" and "max_ext=x y z" lines.
  // .vol: big-endian int32 header length, width, height, depth, bits per voxel, then float32
  // voxel size x, y, z; the extent starts at the origin.
  public static float[] read(String fileName) throws IOException
  {
    String lower = fileName.toLowerCase();
    if ( !lower.endsWith(".ldm") && !lower.endsWith(".am") && !lower.endsWith(".fld") && !lower.endsWith(".vol") )
      return null;
    byte[] head;
    try ( InputStream in = Files.newInputStream(Paths.get(fileName)) )
    {
      head = in.readNBytes(4096);
    }
    if ( lower.endsWith(".vol") )
    {
      ByteBuffer b = ByteBuffer.wrap(head);
      b.getInt();
      int w = b.getInt(), h = b.getInt(), d = b.getInt();
      b.getInt();
      return new float[] { w, h, d, 0, 0, 0, w * b.getFloat(), h * b.getFloat(), d * b.getFloat() };
    }
    String text = new String(head, StandardCharsets.ISO_8859_1);
    if ( lower.endsWith(".ldm") )
    {
      float[] dim = numbers(text, "<dimension>", 3), box = numbers(text, "<extent>", 6);
      return new float[] { dim[0], dim[1], dim[2], box[0], box[1], box[2], box[3], box[4], box[5] };
    }
    if ( lower.endsWith(".am") )
    {
      float[] dim = numbers(text, "define Lattice", 3), box = numbers(text, "BoundingBox", 6);
      return new float[] { dim[0], dim[1], dim[2], box[0], box[2], box[4], box[1], box[3], box[5] };
    }
    float[] min = numbers(text, "min_ext=", 3), max = numbers(text, "max_ext=", 3);
    return new float[] { numbers(text, "dim1=", 1)[0], numbers(text, "dim2=", 1)[0], numbers(text, "dim3=", 1)[0],
                         min[0], min[1], min[2], max[0], max[1], max[2] };
  }

  // The count numbers after key.
  private static float[] numbers(String text, String key, int count) throws IOException
  {
    int i = text.indexOf(key);
    if ( i < 0 )
      throw new IOException("no " + key + " in the header");
    Scanner s = new Scanner(text.substring(i + key.length())).useDelimiter("[\\s,<]+").useLocale(Locale.ROOT);
    float[] f = new float[count];
    for ( int k = 0; k < count; k++ )
      f[k] = s.nextFloat();
    return f;
  }
}
