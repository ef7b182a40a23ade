// Stand-in for the toolkit's render area hardware description: no GPU is chosen, nothing is held.
package com.openinventor.braromex.rendering;

public class RenderAreaHardware
{
}
