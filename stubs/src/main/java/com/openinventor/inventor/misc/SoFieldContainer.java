// Stand-in for the toolkit's field container: finds its public fields by reflection, in
// declaration order, and hears of their changes.
package com.openinventor.inventor.misc;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.openinventor.inventor.fields.SoField;

public abstract class SoFieldContainer
{
  private Map<String, SoField> fields;

  public Map<String, SoField> getFieldMap()
  {
    if ( fields == null )
    {
      fields = new LinkedHashMap<>();
      List<Class<?>> chain = new ArrayList<>();
      for ( Class<?> c = getClass(); c != null; c = c.getSuperclass() )
        chain.add(0, c);
      for ( Class<?> c : chain )
        for ( Field f : c.getDeclaredFields() )
          if ( Modifier.isPublic(f.getModifiers()) && !Modifier.isStatic(f.getModifiers())
               && SoField.class.isAssignableFrom(f.getType()) )
            try { fields.put(f.getName(), (SoField) f.get(this)); }
            catch ( IllegalAccessException e ) { throw new IllegalStateException(e); }
    }
    return fields;
  }

  public SoField getField(String name) { return getFieldMap().get(name); }

  // Called when one of the fields changed and notification is on.
  public void fieldChanged(SoField f) {}
}
