// Stand-in for the toolkit's multiple-value field: an ordered list of values of type T.
package com.openinventor.inventor.fields;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.openinventor.inventor.SoInput;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoMField<T> extends SoField
{
  protected List<T> values = new ArrayList<>();
  private final T fill;
  private final Function<SoInput, T> parser;

  protected SoMField(SoFieldContainer container, T fill, Function<SoInput, T> parser)
  {
    super(container);
    this.fill = fill;
    this.parser = parser;
  }

  public int getNum() { return values.size(); }

  public void setNum(int num)
  {
    while ( values.size() > num )
      values.remove(values.size() - 1);
    while ( values.size() < num )
      values.add(fill);
    valueChanged();
  }

  public T getValueAt(int i) { return values.get(i); }

  public void setValue(T v)
  {
    values.clear();
    values.add(v);
    valueChanged();
  }

  public void set1Value(int i, T v)
  {
    while ( values.size() <= i )
      values.add(fill);
    values.set(i, v);
    valueChanged();
  }

  // Replaces the values from start on with vs, growing the field as needed.
  protected void setList(int start, List<T> vs)
  {
    while ( values.size() < start + vs.size() )
      values.add(fill);
    for ( int i = 0; i < vs.size(); i++ )
      values.set(start + i, vs.get(i));
    valueChanged();
  }

  @SuppressWarnings("unchecked")
  @Override
  protected void copyValue(SoField from) { values = new ArrayList<>(((SoMField<T>) from).values); }

  protected String format(T v) { return String.valueOf(v); }

  @Override
  public String write()
  {
    if ( values.size() == 1 )
      return format(values.get(0));
    StringBuilder b = new StringBuilder("[");
    for ( int i = 0; i < values.size(); i++ )
      b.append(i == 0 ? " " : ", ").append(format(values.get(i)));
    return b.append(" ]").toString();
  }

  @Override
  public void read(SoInput in)
  {
    values.clear();
    if ( !"[".equals(in.peekToken()) )
      values.add(parser.apply(in));
    else
    {
      in.readToken();
      while ( !"]".equals(in.peekToken()) )
      {
        values.add(parser.apply(in));
        if ( ",".equals(in.peekToken()) )
          in.readToken();
      }
      in.readToken();
    }
    valueChanged();
  }
}
