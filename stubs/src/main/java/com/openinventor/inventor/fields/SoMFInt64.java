// Stand-in for the toolkit's SoMFInt64 field.
package com.openinventor.inventor.fields;

import java.util.ArrayList;
import java.util.List;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoMFInt64 extends SoMField<Long>
{
  public SoMFInt64(SoFieldContainer c) { super(c, 0L, in -> Long.decode(in.readToken())); }

  public void setValues(int start, long[] vs)
  {
    List<Long> l = new ArrayList<>();
    for ( long v : vs )
      l.add(v);
    setList(start, l);
  }
}
