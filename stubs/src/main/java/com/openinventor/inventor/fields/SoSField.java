// Stand-in for the toolkit's single-value field: one value of type T.
package com.openinventor.inventor.fields;

import java.util.function.Function;

import com.openinventor.inventor.SoInput;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoSField<T> extends SoField
{
  protected T value;
  private final Function<SoInput, T> parser;

  protected SoSField(SoFieldContainer container, T def, Function<SoInput, T> parser)
  {
    super(container);
    value = def;
    this.parser = parser;
  }

  public T getValue() { return value; }

  public void setValue(T v)
  {
    value = v;
    valueChanged();
  }

  @SuppressWarnings("unchecked")
  @Override
  protected void copyValue(SoField from) { value = ((SoSField<T>) from).value; }

  @Override
  public String write() { return format(value); }

  protected String format(T v) { return String.valueOf(v); }

  @Override
  public void read(SoInput in) { setValue(parser.apply(in)); }
}
