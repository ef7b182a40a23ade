// Stand-in for the toolkit's NEWT examiner viewer: the same plain AWT viewer as the GLCanvas one.
package com.openinventor.inventor.viewercomponents.awt.newt.viewers;

public class ViewerExaminer extends com.openinventor.inventor.viewercomponents.awt.glcanvas.viewers.ViewerExaminer
{
}
