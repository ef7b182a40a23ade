// Stand-in for the toolkit's SoLocation2Event: the mouse moved to the event's position.
package com.openinventor.inventor.events;

public class SoLocation2Event extends SoEvent
{
}
