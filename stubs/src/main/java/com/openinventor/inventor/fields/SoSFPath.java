// Stand-in for the toolkit's SoSFPath field: a path, written and read as NULL (paths are not
// kept in .iv text).
package com.openinventor.inventor.fields;

import com.openinventor.inventor.SoPath;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoSFPath extends SoSField<SoPath>
{
  public SoSFPath(SoFieldContainer c) { super(c, null, in -> { in.readToken(); return null; }); }

  @Override
  protected String format(SoPath p) { return "NULL"; }
}
