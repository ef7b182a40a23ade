// Stand-in for the toolkit's SoDetail: the base of the details of a picked point.
package com.openinventor.inventor.details;

public abstract class SoDetail
{
}
