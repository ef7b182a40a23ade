// Stand-in for the toolkit's SoMFInt32 field.
package com.openinventor.inventor.fields;

import java.util.ArrayList;
import java.util.List;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoMFInt32 extends SoMField<Integer>
{
  public SoMFInt32(SoFieldContainer c) { super(c, 0, in -> in.readInt()); }

  public void setValues(int start, int[] vs)
  {
    List<Integer> l = new ArrayList<>();
    for ( int i : vs )
      l.add(i);
    setList(start, l);
  }
}
