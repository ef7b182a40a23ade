// Stand-in for the toolkit's SoMFNode field: its nodes' changes reach the holder.
package com.openinventor.inventor.fields;

import com.openinventor.inventor.actions.SoWriteAction;
import com.openinventor.inventor.misc.SoFieldContainer;
import com.openinventor.inventor.nodes.SoNode;

public class SoMFNode extends SoMField<SoNode>
{
  public SoMFNode(SoFieldContainer c) { super(c, null, in -> in.readNode()); }

  @Override
  public void setValue(SoNode n)
  {
    for ( SoNode o : values )
      if ( o != null )
        o.removeAuditor(getContainer());
    if ( n != null )
      n.addAuditor(getContainer());
    super.setValue(n);
  }

  @Override
  public void set1Value(int i, SoNode n)
  {
    if ( i < values.size() && values.get(i) != null )
      values.get(i).removeAuditor(getContainer());
    if ( n != null )
      n.addAuditor(getContainer());
    super.set1Value(i, n);
  }

  @Override
  public void read(com.openinventor.inventor.SoInput in)
  {
    super.read(in);
    for ( SoNode n : values )
      if ( n != null )
        n.addAuditor(getContainer());
  }

  @Override
  protected String format(SoNode n) { return n == null ? "NULL" : SoWriteAction.toText(n); }
}
