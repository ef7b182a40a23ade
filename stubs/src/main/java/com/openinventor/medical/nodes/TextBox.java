// Stand-in for the toolkit's TextBox: keeps its lines of text and layout fields; draws nothing.
package com.openinventor.medical.nodes;

import java.util.ArrayList;
import java.util.List;

import com.openinventor.inventor.IntegerValuedEnum;
import com.openinventor.inventor.fields.SoSFEnum;
import com.openinventor.inventor.fields.SoSFFloat;
import com.openinventor.inventor.fields.SoSFString;
import com.openinventor.inventor.fields.SoSFVec3f;
import com.openinventor.inventor.nodes.SoNode;

public class TextBox extends SoNode
{
  /**
   * Only LEFT and CENTER here, unlike the toolkit's TextBox, which also has RIGHT.
   */
  public enum AlignmentH implements IntegerValuedEnum
  {
    LEFT(0), CENTER(1);

    private final int value;
    AlignmentH(int v) { value = v; }
    @Override
    public int getValue() { return value; }
  }

  /**
   * Only TOP and BOTTOM here, unlike the toolkit's TextBox, which also has MIDDLE.
   */
  public enum AlignmentV implements IntegerValuedEnum
  {
    TOP(0), BOTTOM(1);

    private final int value;
    AlignmentV(int v) { value = v; }
    @Override
    public int getValue() { return value; }
  }

  // Position in normalized screen coordinates (-1 to 1).
  public final SoSFVec3f position = new SoSFVec3f(this, 0, 0, 0);
  public final SoSFString fontName = new SoSFString(this, "Arial");
  public final SoSFFloat fontSize = new SoSFFloat(this, 12);
  public final SoSFEnum<AlignmentH> alignmentH = new SoSFEnum<>(this, AlignmentH.class, AlignmentH.LEFT);
  public final SoSFEnum<AlignmentV> alignmentV = new SoSFEnum<>(this, AlignmentV.class, AlignmentV.TOP);

  private final List<String> lines = new ArrayList<>();

  public void addLine(String text) { setLine(text, lines.size()); }

  // Sets line number index, adding empty lines up to it when needed.
  public void setLine(String text, int index)
  {
    while ( lines.size() <= index )
      lines.add("");
    lines.set(index, text);
    touch();
  }

  public String getLine(int index) { return lines.get(index); }
}
