// Stand-in for the toolkit's MiGeometry: node coordinates with a time stamp.
package com.openinventor.obvanix.mesh.geometry;

public interface MiGeometry {
  long getTimeStamp();
}
