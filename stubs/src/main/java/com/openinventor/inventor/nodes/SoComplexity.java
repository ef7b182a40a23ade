// Stand-in for the toolkit's SoComplexity: draws nothing.
package com.openinventor.inventor.nodes;

public class SoComplexity extends SoNode
{
}
