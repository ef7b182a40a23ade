// Stand-in for the toolkit's SoSFPath field: holds a path; not read from or written as .iv text.
package com.openinventor.inventor.fields;

import com.openinventor.inventor.SoPath;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoSFPath extends SoSField<SoPath>
{
  public SoSFPath(SoFieldContainer c) { super(c, null, null); }
}
