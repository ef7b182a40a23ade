// Stand-in for the toolkit's SoOffscreenRenderer: render runs the render traversal (nothing is
// drawn) and fills an image of the viewport's size with the background colour, which is written
// as BMP, JPEG or a PostScript image program.
package com.openinventor.inventor;

import java.awt.Graphics2D;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import javax.imageio.ImageIO;

import com.openinventor.inventor.actions.SoGLRenderAction;
import com.openinventor.inventor.nodes.SoNode;

public class SoOffscreenRenderer
{
  private final SbViewportRegion region;
  private SbColor background = new SbColor(0, 0, 0);
  private SoGLRenderAction action;
  private BufferedImage image;

  public SoOffscreenRenderer(SbViewportRegion region)
  {
    this.region = region;
    action = new SoGLRenderAction(region);
  }

  // The screen's resolution, or 96 when there is no screen.
  public static float getScreenPixelsPerInch()
  {
    try { return Toolkit.getDefaultToolkit().getScreenResolution(); }
    catch ( HeadlessException e ) { return 96; }
  }

  public void setBackgroundColor(SbColor c) { background = new SbColor(c); }
  public void setGLRenderAction(SoGLRenderAction a) { action = a; }

  // False when the viewport has no pixels.
  public boolean render(SoNode scene)
  {
    action.apply(scene);
    SbVec2s s = region.getViewportSizePixels();
    if ( s.getX() <= 0 || s.getY() <= 0 )
      return false;
    image = new BufferedImage(s.getX(), s.getY(), BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(background.toAWTColor());
    g.fillRect(0, 0, s.getX(), s.getY());
    g.dispose();
    return true;
  }

  public boolean writeToBMP(String fileName) { return write("bmp", fileName); }
  public boolean writeToJPEG(String fileName) { return write("jpg", fileName); }

  private boolean write(String format, String fileName)
  {
    try { return ImageIO.write(image, format, new File(fileName)); }
    catch ( IOException e ) { return false; }
  }

  // An EPS program drawing the image at the viewport's pixels per inch.
  public boolean writeToPostScript(String fileName)
  {
    int w = image.getWidth(), h = image.getHeight();
    float scale = 72 / region.getPixelsPerInch();
    try ( PrintWriter out = new PrintWriter(fileName, "US-ASCII") )
    {
      out.printf("%%!PS-Adobe-3.0 EPSF-3.0%n%%%%BoundingBox: 0 0 %d %d%n", Math.round(w * scale), Math.round(h * scale));
      out.printf("/picstr %d string def%n%s %s scale%n", w * 3, w * scale, h * scale);
      out.printf("%d %d 8 [%d 0 0 -%d 0 %d]%n{currentfile picstr readhexstring pop} false 3 colorimage%n", w, h, w, h, h);
      for ( int y = 0; y < h; y++ )
        for ( int x = 0; x < w; x++ )
          out.printf((x % 24 == 23 || x == w - 1) ? "%06x%n" : "%06x", image.getRGB(x, y) & 0xffffff);
      out.printf("showpage%n%%%%EOF%n");
      return !out.checkError();
    }
    catch ( IOException e ) { return false; }
  }
}
