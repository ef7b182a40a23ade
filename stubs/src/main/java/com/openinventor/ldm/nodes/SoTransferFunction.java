// Stand-in for the toolkit's SoTransferFunction: computes the RGBA table in effect (a predefined
// 256-entry map or the colour map loaded from an ASCII .am file); applies it to nothing.
package com.openinventor.ldm.nodes;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoField;
import com.openinventor.inventor.fields.SoMFFloat;
import com.openinventor.inventor.fields.SoSFEnum;
import com.openinventor.inventor.fields.SoSFInt32;
import com.openinventor.inventor.helpers.SbFileHelper;
import com.openinventor.inventor.nodes.SoNode;

public class SoTransferFunction extends SoNode
{
  public enum PredefColorMaps implements IntegerValuedEnum
  {
    NONE(0), GREY(1), INTENSITY(2);

    private final int value;
    PredefColorMaps(int v) { value = v; }
    @Override
    public int getValue() { return value; }
  }

  public final SoSFEnum<PredefColorMaps> predefColorMap = new SoSFEnum<>(this, PredefColorMaps.class, PredefColorMaps.GREY);
  // RGBA values of the map used when predefColorMap is NONE.
  public final SoMFFloat colorMap = new SoMFFloat(this);
  // Entries outside [minValue, maxValue] are transparent black.
  public final SoSFInt32 minValue = new SoSFInt32(this, 0);
  public final SoSFInt32 maxValue = new SoSFInt32(this, 255);
  // Output: the RGBA table in effect.
  public final SoMFFloat actualColorMap = new SoMFFloat(this);

  public SoTransferFunction() { update(); }

  @Override
  public void fieldChanged(SoField f)
  {
    if ( f != actualColorMap )
      update();
    super.fieldChanged(f);
  }

  private void update()
  {
    float[] map;
    if ( predefColorMap.getValue() == PredefColorMaps.NONE.getValue() )
      map = colorMap.getValues(0);
    else
    {
      // GREY is an opaque grey ramp; INTENSITY's opacity grows with the value too.
      boolean intensity = predefColorMap.getValue() == PredefColorMaps.INTENSITY.getValue();
      map = new float[256 * 4];
      for ( int i = 0; i < 256; i++ )
      {
        float v = i / 255f;
        map[4 * i] = map[4 * i + 1] = map[4 * i + 2] = v;
        map[4 * i + 3] = intensity ? v : 1;
      }
    }
    for ( int i = 0; i < map.length / 4; i++ )
      if ( i < minValue.getValue() || i > maxValue.getValue() )
        java.util.Arrays.fill(map, 4 * i, 4 * i + 4, 0);
    boolean old = actualColorMap.enableNotify(false);
    actualColorMap.setNum(0);
    actualColorMap.setValues(0, map);
    actualColorMap.enableNotify(old);
  }

  // Reads the RGBA entries of an ASCII .am colour map (the lines after the data section's "@1"
  // mark) into colorMap and selects it.
  public boolean loadColormap(String fileName)
  {
    try
    {
      String text = new String(Files.readAllBytes(Paths.get(SbFileHelper.expandString(fileName))));
      String[] v = text.substring(text.lastIndexOf("@1") + 2).trim().split("\\s+");
      float[] rgba = new float[v.length];
      for ( int i = 0; i < v.length; i++ )
        rgba[i] = Float.parseFloat(v[i]);
      colorMap.setNum(0);
      colorMap.setValues(0, rgba);
      predefColorMap.setValue(PredefColorMaps.NONE);
      return true;
    }
    catch ( IOException | RuntimeException e )
    {
      System.err.println("SoTransferFunction: cannot load " + fileName + ": " + e);
      return false;
    }
  }
}
