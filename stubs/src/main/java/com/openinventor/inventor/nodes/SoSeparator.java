// Stand-in for the toolkit's SoSeparator: a group (no render state to save, nothing is drawn).
package com.openinventor.inventor.nodes;

public class SoSeparator extends SoGroup
{
}
