// Stand-in for the toolkit's SoDetail: the base of pick details (nothing is ever picked).
package com.openinventor.inventor.details;

public class SoDetail
{
}
