// Stand-in for the toolkit's connection parameters: the key=value&... part of a client's first line.
package com.openinventor.braromex.rendering;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ConnectionParameters
{
  private final Map<String, String> values = new HashMap<>();

  ConnectionParameters(String query)
  {
    for (String pair : query.split("&"))
    {
      int i = pair.indexOf('=');
      if (i > 0)
        values.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
    }
  }

  // An absent key reads as the empty string.
  public String getValue(String key) { return values.getOrDefault(key, ""); }

  int getSize(String key, int def)
  {
    String v = getValue(key);
    return v.matches("[1-9]\\d{0,4}") ? Integer.parseInt(v) : def;
  }
}
