// Stand-in for the toolkit's SoMFInt64 field: a list of values read back as long.
package com.openinventor.inventor.fields;

import java.util.ArrayList;
import java.util.List;
import com.openinventor.inventor.SoInput;
import com.openinventor.inventor.misc.SoFieldContainer;

/**
 * Not a SoMField here, so getNum and setNum are missing, unlike the toolkit's SoMFInt64.
 */
public class SoMFInt64 extends SoField
{
  private final SoMField<Long> list = new SoMField<>(null, 0L, in -> Long.decode(in.readToken()));

  public SoMFInt64(SoFieldContainer c) { super(c); }

  public long getValueAt(int i) { return list.getValueAt(i); }

  public void set1Value(int i, long v)
  {
    list.set1Value(i, v);
    valueChanged();
  }

  public void setValues(int start, long[] vs)
  {
    List<Long> l = new ArrayList<>();
    for ( long v : vs )
      l.add(v);
    list.setList(start, l);
    valueChanged();
  }

  @Override
  protected void copyValue(SoField from) { list.copyValue(((SoMFInt64) from).list); }
  @Override
  public String write() { return list.write(); }
  @Override
  public void read(SoInput in)
  {
    list.read(in);
    valueChanged();
  }
}
