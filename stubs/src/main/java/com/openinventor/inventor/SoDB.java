// Stand-in for the toolkit's SoDB: reads a whole ASCII .iv input into a separator.
package com.openinventor.inventor;

import com.openinventor.inventor.nodes.SoSeparator;

public class SoDB
{
  // The nodes of the input under a new separator, or null when the text can't be read.
  public static SoSeparator readAll(SoInput in)
  {
    SoSeparator root = new SoSeparator();
    try
    {
      while ( !in.eof() )
        root.addChild(in.readNode());
      return root;
    }
    catch ( RuntimeException e )
    {
      System.err.println("Inventor read error: " + e.getMessage());
      return null;
    }
  }
}
