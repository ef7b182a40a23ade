// Stand-in for the toolkit's data set interface: binding, name and time stamp of a set of values.
package com.openinventor.obvanix.mesh.data;

public interface MiDataSet {
  DataBinding getBinding();
  String getName();
  long getTimeStamp();
}
