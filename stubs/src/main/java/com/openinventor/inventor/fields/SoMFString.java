// Stand-in for the toolkit's SoMFString field.
package com.openinventor.inventor.fields;

import java.util.Arrays;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoMFString extends SoMField<String>
{
  public SoMFString(SoFieldContainer c) { super(c, "", in -> in.readString()); }

  public void setValues(int start, String[] vs) { setList(start, Arrays.asList(vs)); }
  public void set1(int i, String v) { set1Value(i, v); }

  @Override
  protected String format(String v) { return quote(v); }

  static String quote(String s) { return s == null ? "\"\"" : '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
