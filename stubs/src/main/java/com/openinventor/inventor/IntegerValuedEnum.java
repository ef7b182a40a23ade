// Stand-in for the toolkit's integer-valued enum contract: an enum constant with an int value.
package com.openinventor.inventor;

public interface IntegerValuedEnum
{
  int getValue();
}
