// Stand-in for the toolkit's MxTimeStamp: a process-wide counter, nothing else.
package com.openinventor.obvanix;

import java.util.concurrent.atomic.AtomicLong;

public class MxTimeStamp {
  private static final AtomicLong s_counter = new AtomicLong();

  public static long getTimeStamp() { return s_counter.incrementAndGet(); }
}
