// Stand-in for the toolkit's SoPreferences: a value is a system property first, then an
// environment variable; setValue sets the system property.
package com.openinventor.inventor;

public class SoPreferences
{
  public static String getValue(String name)
  {
    String v = System.getProperty(name);
    return v != null ? v : System.getenv(name);
  }

  public static void setValue(String name, String value) { System.setProperty(name, value); }
}
