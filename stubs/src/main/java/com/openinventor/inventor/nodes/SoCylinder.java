// Stand-in for the toolkit's SoCylinder: draws nothing.
package com.openinventor.inventor.nodes;

public class SoCylinder extends SoNode
{
}
