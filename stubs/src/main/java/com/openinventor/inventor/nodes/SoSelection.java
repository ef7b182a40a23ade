// Stand-in for the toolkit's SoSelection: a separator keeping the list of selected paths. There is
// no picking, so clicks select nothing; select(path) acts as a click on that path under the policy
// (SHIFT without a shift key acts as SINGLE) and the callbacks are called.
package com.openinventor.inventor.nodes;

import java.util.ArrayList;
import java.util.List;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.SoPath;
import com.openinventor.inventor.fields.SoSFEnum;
import com.openinventor.inventor.misc.callbacks.SoSelectionClassCB;
import com.openinventor.inventor.misc.callbacks.SoSelectionPathCB;

public class SoSelection extends SoSeparator
{
  public enum Policies implements IntegerValuedEnum
  {
    SINGLE, TOGGLE, SHIFT;

    @Override
    public int getValue() { return ordinal(); }
  }

  public final SoSFEnum<Policies> policy = new SoSFEnum<>(this, Policies.class, Policies.SHIFT);

  private final List<SoPath> selected = new ArrayList<>();
  private final List<SoSelectionPathCB> selectionCBs = new ArrayList<>();
  private final List<SoSelectionPathCB> deselectionCBs = new ArrayList<>();
  private final List<SoSelectionClassCB> changeCBs = new ArrayList<>();

  public void addSelectionCallback(SoSelectionPathCB cb) { selectionCBs.add(cb); }
  public void addDeselectionCallback(SoSelectionPathCB cb) { deselectionCBs.add(cb); }
  public void addChangeCallback(SoSelectionClassCB cb) { changeCBs.add(cb); }

  /**
   * Here select follows the policy, dropping the other paths or toggling under TOGGLE, and keeps a
   * plain copy of the path; the toolkit's select ignores the policy, only adds the path, and
   * truncates it to start at this node.
   */
  public void select(SoPath path)
  {
    if ( policy.getValue() == Policies.TOGGLE.getValue() )
    {
      toggle(path);
      return;
    }
    for ( SoPath p : new ArrayList<>(selected) )
      if ( !p.equals(path) )
        deselect(p);
    if ( !isSelected(path) )
      change(path.regular.copy(), true);
  }

  public void deselect(SoPath path)
  {
    int i = selected.indexOf(path);
    if ( i >= 0 )
      change(selected.get(i), false);
  }

  public void toggle(SoPath path)
  {
    if ( isSelected(path) )
      deselect(path);
    else
      change(path.regular.copy(), true);
  }

  public void deselectAll()
  {
    for ( SoPath p : new ArrayList<>(selected) )
      deselect(p);
  }

  public boolean isSelected(SoPath path) { return selected.contains(path); }
  public int getNumSelected() { return selected.size(); }
  public SoPath getPath(int index) { return selected.get(index); }

  private void change(SoPath path, boolean select)
  {
    if ( select )
      selected.add(path);
    else
      selected.remove(path);
    for ( SoSelectionPathCB cb : new ArrayList<>(select ? selectionCBs : deselectionCBs) )
      cb.invoke(path);
    for ( SoSelectionClassCB cb : new ArrayList<>(changeCBs) )
      cb.invoke(this);
  }
}
