// Stand-in for the toolkit's enum helper: finds an IntegerValuedEnum constant by its int value.
package com.openinventor.inventor;

public class IntegerValuedEnumHelper
{
  public static <E extends Enum<E>> Enum<E> fromIntValue(Class<E> type, int value)
  {
    for ( E e : type.getEnumConstants() )
      if ( ((IntegerValuedEnum) e).getValue() == value )
        return e;
    return null;
  }
}
