// Stand-in for the toolkit's SoSwitch: an action enters only the child chosen by whichChild
// (-1 none, -3 all); a search through all enters every child.
package com.openinventor.inventor.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.actions.SoAction;
import com.openinventor.inventor.actions.SoSearchAction;
import com.openinventor.inventor.fields.SoSFInt32;

public class SoSwitch extends SoGroup
{
  public static final int SO_SWITCH_NONE = -1;
  public static final int SO_SWITCH_ALL = -3;

  public enum WhichChild implements IntegerValuedEnum
  {
    SO_SWITCH_NONE(-1), SO_SWITCH_ALL(-3);

    private final int value;
    WhichChild(int v) { value = v; }
    @Override
    public int getValue() { return value; }
  }

  public final SoSFInt32 whichChild = new SoSFInt32(this, SO_SWITCH_NONE);

  public SoSwitch() {}

  @Override
  public void doAction(SoAction action)
  {
    int w = whichChild.getValue();
    // Here -2, the toolkit's inherit value, enters nothing too.
    if ( w == SO_SWITCH_ALL || action instanceof SoSearchAction && ((SoSearchAction) action).isSearchingAll() )
      super.doAction(action);
    else if ( w >= 0 && w < getNumChildren() )
      action.traverse(this, w);
  }
}
