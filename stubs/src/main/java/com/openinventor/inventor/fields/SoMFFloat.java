// Stand-in for the toolkit's SoMFFloat field.
package com.openinventor.inventor.fields;

import java.util.ArrayList;
import java.util.List;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoMFFloat extends SoMField<Float>
{
  public SoMFFloat(SoFieldContainer c) { super(c, 0f, in -> in.readFloat()); }
  public SoMFFloat(SoFieldContainer c, float def) { this(c); values.add(def); }

  public void setValue(float v) { setValue(Float.valueOf(v)); }

  public void setValues(int start, float[] vs)
  {
    List<Float> l = new ArrayList<>();
    for ( float f : vs )
      l.add(f);
    setList(start, l);
  }

  public float[] getValues(int start)
  {
    float[] r = new float[Math.max(0, values.size() - start)];
    for ( int i = 0; i < r.length; i++ )
      r[i] = values.get(start + i);
    return r;
  }
}
