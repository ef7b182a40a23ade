package braromex.basicjquerygui.basicjqueryguirenderingservice;

import braromex.basichtmlgui.basichtmlguirenderingservice.BasicHTMLGuiRenderArea;

/**
 * The jQuery page sends the same messages as the basic HTML page: "red" and "default".
 */
public class BasicJQueryGuiRenderArea extends BasicHTMLGuiRenderArea
{
}
