// Stand-in for the toolkit's traversal state: carries nothing (no render state is kept).
package com.openinventor.inventor.misc;

public class SoState
{
}
