// Stand-in for the toolkit's SbFileHelper: expands $NAME through SoPreferences.
package com.openinventor.inventor.helpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.openinventor.inventor.SoPreferences;

public class SbFileHelper
{
  private static final Pattern VAR = Pattern.compile("\\$([A-Za-z_][A-Za-z0-9_]*)");

  public static String expandString(String s)
  {
    Matcher m = VAR.matcher(s);
    StringBuilder b = new StringBuilder();
    while ( m.find() )
    {
      String v = SoPreferences.getValue(m.group(1));
      m.appendReplacement(b, Matcher.quoteReplacement(v != null ? v : m.group()));
    }
    return m.appendTail(b).toString();
  }
}
