// Stand-in for the toolkit's field base: holds the container, the connection from another field
// and notification; values are read and written as .iv text.
package com.openinventor.inventor.fields;

import java.util.ArrayList;
import java.util.List;

import com.openinventor.inventor.SoInput;
import com.openinventor.inventor.misc.SoFieldContainer;

public abstract class SoField
{
  private final SoFieldContainer container;
  private SoField source;
  private final List<SoField> auditors = new ArrayList<>();
  private boolean notify = true;
  private boolean isDefault = true;

  protected SoField(SoFieldContainer container) { this.container = container; }

  public SoFieldContainer getContainer() { return container; }

  // The field takes the source's value now and each time the source changes.
  public boolean connectFrom(SoField from)
  {
    disconnect();
    source = from;
    from.auditors.add(this);
    readSource();
    // Always true here; the toolkit returns false when the two field types cannot be converted.
    return true;
  }

  public void disconnect()
  {
    if ( source != null )
      source.auditors.remove(this);
    source = null;
  }

  public boolean enableNotify(boolean flag)
  {
    boolean old = notify;
    notify = flag;
    return old;
  }

  public boolean isDefault() { return isDefault; }

  protected void valueChanged()
  {
    isDefault = false;
    if ( !notify )
      return;
    if ( container != null )
      container.fieldChanged(this);
    for ( SoField a : new ArrayList<>(auditors) )
      a.readSource();
  }

  private void readSource()
  {
    if ( source.getClass() == getClass() )
      copyValue(source);
    else
      read(new SoInput(source.write()));
    valueChanged();
  }

  protected abstract void copyValue(SoField from);
  // The value as .iv text.
  public abstract String write();
  // Reads the value from .iv text.
  public abstract void read(SoInput in);
}
