// Stand-in for the toolkit's SWT resource manager: hands out shared colours and disposes them;
// fonts and images are left out (nothing here asks for them).
package com.openinventor.inventor.viewercomponents.swt.tools;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class SWTResourceManager
{
  private static final Map<RGB, Color> colors = new HashMap<>();

  public static Color getColor(int r, int g, int b)
  {
    return colors.computeIfAbsent(new RGB(r, g, b), rgb -> new Color(Display.getCurrent(), rgb));
  }

  public static void dispose()
  {
    for ( Color c : colors.values() )
      c.dispose();
    colors.clear();
  }
}
