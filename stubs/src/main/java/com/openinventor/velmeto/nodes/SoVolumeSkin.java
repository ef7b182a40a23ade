// Stand-in for the toolkit's SoVolumeSkin: a field holder; draws nothing.
package com.openinventor.velmeto.nodes;

public class SoVolumeSkin extends SoVolumeShape
{
}
