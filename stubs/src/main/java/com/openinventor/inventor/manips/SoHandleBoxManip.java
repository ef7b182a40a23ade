// Stand-in for the toolkit's SoHandleBoxManip: a transform manip (no handle box is drawn).
package com.openinventor.inventor.manips;

public class SoHandleBoxManip extends SoTransformManip
{
}
