// Stand-in for the toolkit's DataBinding: where a data set's values sit.
package com.openinventor.obvanix.mesh.data;

public enum DataBinding { PER_CELL, PER_NODE }
