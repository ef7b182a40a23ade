// Stand-in for the toolkit's SoSFEnum field.
package com.openinventor.inventor.fields;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.IntegerValuedEnumHelper;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoSFEnum <E extends Enum<E>> extends SoSField<Integer>
{
  private final Class<E> type;

  public SoSFEnum(SoFieldContainer c, Class<E> type, E def)
  {
    super(c, ((IntegerValuedEnum) def).getValue(), null);
    this.type = type;
  }

  public void setValue(E e) { setValue(((IntegerValuedEnum) e).getValue()); }

  /**
   * Ignores t and converts with the field's own enum type; the toolkit converts with the class
   * given.
   */
  @SuppressWarnings("unchecked")
  public <T extends Enum<T>> T getValue(Class<T> t) { return (T) IntegerValuedEnumHelper.fromIntValue(type, value); }

  @Override
  protected String format(Integer v)
  {
    Enum<E> e = IntegerValuedEnumHelper.fromIntValue(type, v);
    return e == null ? String.valueOf(v) : e.name();
  }

  @Override
  public void read(com.openinventor.inventor.SoInput in)
  {
    String t = in.readToken();
    try { setValue(Enum.valueOf(type, t)); }
    catch ( IllegalArgumentException e ) { setValue(Integer.parseInt(t)); }
  }
}
