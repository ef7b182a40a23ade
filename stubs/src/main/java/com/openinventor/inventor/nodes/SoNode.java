// Stand-in for the toolkit's node base: name, change notification to sensors and to the nodes
// above it, and a traversal hook that does nothing by default (nothing is drawn).
package com.openinventor.inventor.nodes;

import java.util.ArrayList;
import java.util.List;

import com.openinventor.inventor.actions.SoAction;
import com.openinventor.inventor.fields.SoField;
import com.openinventor.inventor.misc.SoFieldContainer;
import com.openinventor.inventor.sensors.SoNodeSensor;

public class SoNode extends SoFieldContainer
{
  private String name = "";
  private final List<SoFieldContainer> auditors = new ArrayList<>();
  private final List<SoNodeSensor> sensors = new ArrayList<>();
  private long changeId;

  public void setName(String n) { name = n == null ? "" : n; }
  public String getName() { return name; }

  public void touch() { notifyChanged(); }

  // Grows at every change of this node or below it.
  public long getChangeId() { return changeId; }

  @Override
  public void fieldChanged(SoField f) { notifyChanged(); }

  public void notifyChanged()
  {
    changeId++;
    for ( SoNodeSensor s : new ArrayList<>(sensors) )
      s.trigger(this);
    for ( SoFieldContainer a : new ArrayList<>(auditors) )
      a.fieldChanged(null);
  }

  public void addAuditor(SoFieldContainer a) { auditors.add(a); }
  public void removeAuditor(SoFieldContainer a) { auditors.remove(a); }
  public void addSensor(SoNodeSensor s) { sensors.add(s); }
  public void removeSensor(SoNodeSensor s) { sensors.remove(s); }

  // Called by an action for this node; groups hand the action to their children.
  public void doAction(SoAction action) {}
}
