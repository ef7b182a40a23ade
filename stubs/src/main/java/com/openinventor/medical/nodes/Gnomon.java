// Stand-in for the toolkit's Gnomon (the orientation axes in a corner): draws nothing.
package com.openinventor.medical.nodes;

import com.openinventor.inventor.nodes.SoNode;

public class Gnomon extends SoNode {}
