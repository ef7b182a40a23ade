// Stand-in for the toolkit's SoDataRange: holds the range of data values mapped onto the colour map.
package com.openinventor.ldm.nodes;

import com.openinventor.inventor.fields.SoSFDouble;
import com.openinventor.inventor.nodes.SoNode;

public class SoDataRange extends SoNode
{
  public final SoSFDouble min = new SoSFDouble(this, 0);
  public final SoSFDouble max = new SoSFDouble(this, 255);
}
