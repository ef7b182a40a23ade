// Stand-in for the toolkit's Dimension: the three logical axes of an IJK mesh.
package com.openinventor.obvanix.mesh;

public enum Dimension { I, J, K }
