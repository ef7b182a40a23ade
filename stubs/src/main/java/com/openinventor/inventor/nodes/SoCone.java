// Stand-in for the toolkit's SoCone: draws nothing.
package com.openinventor.inventor.nodes;

public class SoCone extends SoNode
{
}
