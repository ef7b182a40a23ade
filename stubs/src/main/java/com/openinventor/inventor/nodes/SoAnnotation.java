// Stand-in for the toolkit's SoAnnotation: a separator (it would draw its children on top).
package com.openinventor.inventor.nodes;

public class SoAnnotation extends SoSeparator
{
}
