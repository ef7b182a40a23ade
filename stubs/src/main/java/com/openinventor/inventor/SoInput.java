// Stand-in for the toolkit's SoInput: opens an ASCII .iv file (names expanded through
// SoPreferences) and splits it into tokens; reads nodes by class name and field name.
package com.openinventor.inventor;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import com.openinventor.inventor.fields.SoField;
import com.openinventor.inventor.helpers.SbFileHelper;
import com.openinventor.inventor.nodes.SoGroup;
import com.openinventor.inventor.nodes.SoNode;

public class SoInput
{
  // Packages where node classes named in a file are looked for.
  private static final String[] PACKAGES = { "com.openinventor.inventor.nodes.", "com.openinventor.inventor.draggers.",
    "com.openinventor.inventor.manips.", "com.openinventor.velmeto.nodes.", "com.openinventor.ldm.nodes.",
    "com.openinventor.medical.nodes.", "com.openinventor.obvanix.mapping.nodes." };

  private String text = "";
  private int pos;
  private final Map<String, SoNode> defs = new HashMap<>();

  public SoInput() {}
  public SoInput(String text) { this.text = text; }

  public boolean openFile(String fileName)
  {
    try
    {
      // Only the named path is read, and only as UTF-8 text; the toolkit also searches its list of
      // directories for the name and reads binary files.
      text = new String(Files.readAllBytes(Paths.get(SbFileHelper.expandString(fileName))), StandardCharsets.UTF_8);
      pos = 0;
      return true;
    }
    catch ( IOException | RuntimeException e ) { return false; }
  }

  public boolean openURL(URL url)
  {
    try ( java.io.InputStream in = url.openStream() )
    {
      text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      pos = 0;
      return true;
    }
    catch ( IOException e ) { return false; }
  }

  public void closeFile() { text = ""; pos = 0; }

  private void skip()
  {
    while ( pos < text.length() )
    {
      char c = text.charAt(pos);
      if ( c == '#' )
        while ( pos < text.length() && text.charAt(pos) != '\n' )
          pos++;
      else if ( Character.isWhitespace(c) )
        pos++;
      else
        break;
    }
  }

  public boolean eof()
  {
    skip();
    return pos >= text.length();
  }

  public String peekToken()
  {
    int p = pos;
    String t = eof() ? null : readToken();
    pos = p;
    return t;
  }

  public String readToken()
  {
    if ( eof() )
      throw new IllegalArgumentException("unexpected end of file");
    char c = text.charAt(pos);
    if ( "{}[],".indexOf(c) >= 0 )
      return String.valueOf(text.charAt(pos++));
    StringBuilder b = new StringBuilder();
    if ( c == '"' )
    {
      b.append(text.charAt(pos++));
      while ( pos < text.length() && text.charAt(pos) != '"' )
      {
        if ( text.charAt(pos) == '\\' )
          pos++;
        b.append(text.charAt(pos++));
      }
      pos++;
      return b.toString();
    }
    while ( pos < text.length() && !Character.isWhitespace(text.charAt(pos)) && "{}[],".indexOf(text.charAt(pos)) < 0 )
      b.append(text.charAt(pos++));
    return b.toString();
  }

  public float readFloat() { return Float.parseFloat(readToken()); }
  public int readInt() { return Integer.decode(readToken()); }
  public boolean readBool()
  {
    String t = readToken();
    // Any token other than TRUE or 1 gives false here without an error, while the toolkit reports
    // a read error for a value it does not accept as a boolean.
    return t.equals("TRUE") || t.equals("1");
  }
  public String readString()
  {
    String t = readToken();
    return t.startsWith("\"") ? t.substring(1) : t;
  }
  public SbVec3f readVec3f() { return new SbVec3f(readFloat(), readFloat(), readFloat()); }

  // Reads "[DEF name] Class { field value ... children }", "USE name" or "NULL".
  public SoNode readNode()
  {
    String t = readToken();
    if ( t.equals("NULL") )
      return null;
    if ( t.equals("USE") )
    {
      String name = readToken();
      SoNode n = defs.get(name);
      if ( n == null )
        throw new IllegalArgumentException("unknown name in USE: " + name);
      return n;
    }
    String defName = null;
    if ( t.equals("DEF") )
    {
      defName = readToken();
      t = readToken();
    }
    SoNode node = newNode(t);
    if ( defName != null )
    {
      // "+N" is the writer's name for an unnamed node.
      if ( !defName.startsWith("+") )
        node.setName(defName);
      defs.put(defName, node);
    }
    if ( !"{".equals(readToken()) )
      throw new IllegalArgumentException("'{' expected after " + t);
    while ( !"}".equals(peekToken()) )
    {
      String name = peekToken();
      SoField f = node.getField(name);
      if ( f != null )
      {
        readToken();
        f.read(this);
      }
      else if ( node instanceof SoGroup )
        ((SoGroup) node).addChild(readNode());
      else
        throw new IllegalArgumentException("unknown field \"" + name + "\" in " + t);
    }
    readToken();
    return node;
  }

  // The class is named with or without its "So" prefix.
  private static SoNode newNode(String className)
  {
    for ( String p : PACKAGES )
      for ( String n : new String[] { className, "So" + className } )
        try
        {
          return (SoNode) Class.forName(p + n).getConstructor().newInstance();
        }
        catch ( ReflectiveOperationException | ClassCastException e ) {}
    // A class found in none of these packages is always an error here; the toolkit can instead
    // read it as an unknown node when the file declares its fields.
    throw new IllegalArgumentException("unknown class \"" + className + "\"");
  }
}
