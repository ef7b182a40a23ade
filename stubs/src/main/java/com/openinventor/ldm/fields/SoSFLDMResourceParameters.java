// Stand-in for the toolkit's field holding a volume's LDM resource parameters.
package com.openinventor.ldm.fields;

import com.openinventor.inventor.fields.SoSField;
import com.openinventor.inventor.misc.SoFieldContainer;
import com.openinventor.ldm.nodes.SoLDMResourceParameters;

public class SoSFLDMResourceParameters extends SoSField<SoLDMResourceParameters>
{
  public SoSFLDMResourceParameters(SoFieldContainer c) { super(c, new SoLDMResourceParameters(), null); }
}
