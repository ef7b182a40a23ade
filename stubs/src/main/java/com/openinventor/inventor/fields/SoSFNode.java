// Stand-in for the toolkit's SoSFNode field.
package com.openinventor.inventor.fields;

import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.inventor.misc.SoFieldContainer;

public class SoSFNode extends SoSField<SoNode>
{
  public SoSFNode(SoFieldContainer c) { super(c, null, in -> in.readNode()); }

  @Override
  public void setValue(SoNode n)
  {
    if ( value != null )
      value.removeAuditor(getContainer());
    if ( n != null )
      n.addAuditor(getContainer());
    super.setValue(n);
  }

  @Override
  protected String format(SoNode n) { return n == null ? "NULL" : com.openinventor.inventor.actions.SoWriteAction.toText(n); }
}
