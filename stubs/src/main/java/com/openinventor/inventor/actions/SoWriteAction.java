// Stand-in for the toolkit's SoWriteAction: writes a graph as the ASCII .iv text that SoInput
// reads back (fields not at their default, then children; a node met twice is written as USE).
package com.openinventor.inventor.actions;

import java.io.FileWriter;
import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Map;

import com.openinventor.inventor.fields.SoField;
import com.openinventor.inventor.nodes.SoGroup;
import com.openinventor.inventor.nodes.SoNode;

public class SoWriteAction extends SoAction
{
  private final Output output = new Output();

  public Output getOutput() { return output; }

  @Override
  public void apply(SoNode node)
  {
    output.write("#Inventor V2.1 ascii\n\n" + toText(node) + "\n");
  }

  // The nodes written so far, shared with the nodes that fields hold.
  private static final ThreadLocal<Map<SoNode, String>> SEEN = new ThreadLocal<>();

  public static String toText(SoNode node)
  {
    StringBuilder b = new StringBuilder();
    boolean top = SEEN.get() == null;
    if ( top )
      SEEN.set(new IdentityHashMap<>());
    try { write(node, b, "", SEEN.get()); }
    finally { if ( top ) SEEN.remove(); }
    return b.toString();
  }

  private static void write(SoNode n, StringBuilder b, String indent, Map<SoNode, String> seen)
  {
    if ( seen.containsKey(n) )
    {
      b.append("USE ").append(seen.get(n));
      return;
    }
    // Every node gets a DEF here, with unnamed ones called +N, where the toolkit writes DEF only
    // for named nodes and for nodes used more than once.
    String name = n.getName().isEmpty() ? "+" + seen.size() : n.getName();
    seen.put(n, name);
    // The Java class name is written with its So prefix, which the toolkit leaves off for its own
    // classes; SoInput.newNode here reads both forms.
    b.append("DEF ").append(name).append(' ').append(n.getClass().getSimpleName()).append(" {\n");
    for ( Map.Entry<String, SoField> e : n.getFieldMap().entrySet() )
      if ( !e.getValue().isDefault() )
        b.append(indent).append("  ").append(e.getKey()).append(' ').append(e.getValue().write()).append('\n');
    if ( n instanceof SoGroup )
      for ( int i = 0; i < ((SoGroup) n).getNumChildren(); i++ )
      {
        b.append(indent).append("  ");
        write(((SoGroup) n).getChild(i), b, indent + "  ", seen);
        b.append('\n');
      }
    b.append(indent).append('}');
  }

  public static class Output
  {
    private String fileName;

    public boolean openFile(String name)
    {
      fileName = name;
      try ( FileWriter w = new FileWriter(name) ) { return true; }
      catch ( IOException e ) { return false; }
    }

    public void closeFile() { fileName = null; }

    void write(String text)
    {
      if ( fileName == null )
      {
        System.out.print(text);
        return;
      }
      try ( FileWriter w = new FileWriter(fileName, true) )
      {
        w.write(text);
      }
      catch ( IOException e )
      {
        System.err.println("Cannot write " + fileName + ": " + e.getMessage());
      }
    }
  }
}
