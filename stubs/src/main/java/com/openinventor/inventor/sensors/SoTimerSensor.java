// Stand-in for the toolkit's SoTimerSensor: runs its task every interval on the AWT event thread
// (a Swing timer).
package com.openinventor.inventor.sensors;

import javax.swing.Timer;

import com.openinventor.inventor.SbTime;

public class SoTimerSensor extends SoSensor
{
  private SbTime interval = new SbTime(1.0 / 30);
  private final Timer timer = new Timer(0, e -> fire());

  public SoTimerSensor() {}
  public SoTimerSensor(Runnable task) { setTask(task); }

  public void setInterval(SbTime t) { interval = t; }
  public SbTime getInterval() { return interval; }

  // The first run comes one interval from now.
  public void schedule()
  {
    int ms = (int) interval.getMsecValue();
    timer.setDelay(ms);
    timer.setInitialDelay(ms);
    timer.restart();
  }

  public void unschedule() { timer.stop(); }
}
