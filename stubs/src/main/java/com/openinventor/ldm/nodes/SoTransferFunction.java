// Stand-in for the toolkit's SoTransferFunction: computes the RGBA table in effect (a predefined
// 256-entry map, or the colour map set or loaded from an ASCII .am file); applies it to nothing.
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
    NONE(0), GREY(1), INTENSITY(2),
    // Colours spread evenly over the 256 opaque entries, given as r g b, r g b...
    SEISMIC(3, 0, 0, .5f, 0, 0, 1, 1, 1, 1, 1, 0, 0, .5f, 0, 0), STANDARD(4, 0, 0, 1, 0, 1, 1, 0, 1, 0, 1, 1, 0, 1, 0, 0),
    GLOW(5, 0, 0, 0, 1, 0, 0, 1, 1, 0, 1, 1, 1), BLUE_RED(6, 0, 0, 1, 1, 0, 0),
    PHYSICS(7, 0, 0, 0, 0, 0, 1, 1, 0, 1, 1, 0, 0, 1, 1, 0, 1, 1, 1), TEMPERATURE(8, 0, 0, 1, 0, 1, 0, 1, 1, 0, 1, 0, 0),
    BLUE_WHITE_RED(9, 0, 0, 1, 1, 1, 1, 1, 0, 0);

    private final int value;
    private final float[] ramp;
    PredefColorMaps(int v, float... rgb) { value = v; ramp = rgb; }
    @Override
    public int getValue() { return value; }
  }

  public enum ColorMapTypes implements IntegerValuedEnum
  {
    ALPHA(1), LUM_ALPHA(2), RGBA(4);

    private final int value;
    ColorMapTypes(int v) { value = v; }
    @Override
    public int getValue() { return value; }
  }

  public final SoSFEnum<PredefColorMaps> predefColorMap = new SoSFEnum<>(this, PredefColorMaps.class, PredefColorMaps.GREY);
  // Values of the map used when predefColorMap is NONE: colorMapType (its number of components per
  // entry) of them per entry.
  public final SoSFEnum<ColorMapTypes> colorMapType = new SoSFEnum<>(this, ColorMapTypes.class, ColorMapTypes.RGBA);
  public final SoMFFloat colorMap = new SoMFFloat(this);
  // Entries outside [minValue, maxValue] are transparent black.
  public final SoSFInt32 minValue = new SoSFInt32(this, 0);
  public final SoSFInt32 maxValue = new SoSFInt32(this, 255);
  // Output: the RGBA table in effect.
  public final SoMFFloat actualColorMap = new SoMFFloat(this);

  private boolean notify = true;

  public SoTransferFunction() { update(); }

  @Override
  public void fieldChanged(SoField f)
  {
    if ( f != actualColorMap )
      update();
    if ( notify )
      super.fieldChanged(f);
  }

  // While off, field changes do not notify the nodes above or the sensors (touch still does).
  public boolean enableNotify(boolean flag)
  {
    boolean old = notify;
    notify = flag;
    return old;
  }

  private void update()
  {
    float[] map;
    PredefColorMaps predef = predefColorMap.getValue(PredefColorMaps.class);
    if ( predef == PredefColorMaps.NONE )
    {
      // An ALPHA entry is white, a LUM_ALPHA entry grey, with their alpha.
      float[] v = colorMap.getValues(0);
      int n = colorMapType.getValue();
      map = new float[v.length / n * 4];
      for ( int i = 0; i < map.length / 4; i++ )
        for ( int c = 0; c < 4; c++ )
          map[4 * i + c] = n == 4 ? v[4 * i + c] : c == 3 ? v[n * i + n - 1] : n == 1 ? 1 : v[2 * i];
    }
    else if ( predef != null && predef.ramp.length > 0 )
    {
      map = new float[256 * 4];
      int spans = predef.ramp.length / 3 - 1;
      for ( int i = 0; i < 256; i++ )
      {
        float t = i * spans / 255f;
        int k = Math.min((int) t, spans - 1);
        for ( int c = 0; c < 3; c++ )
          map[4 * i + c] = predef.ramp[3 * k + c] + (t - k) * (predef.ramp[3 * k + 3 + c] - predef.ramp[3 * k + c]);
        map[4 * i + 3] = 1;
      }
    }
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
