// Stand-in for the toolkit's MoDataBinding: the binding field, read by the extraction nodes below.
package com.openinventor.obvanix.mapping.nodes;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoSFEnum;

public class MoDataBinding extends MoProperty
{
  public enum DataBinding implements IntegerValuedEnum
  {
    AUTO, PER_CELL, PER_NODE;

    @Override
    public int getValue() { return ordinal(); }
  }

  public final SoSFEnum<DataBinding> dataBinding = new SoSFEnum<>(this, DataBinding.class, DataBinding.AUTO);
}
