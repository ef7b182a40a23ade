// Stand-in for the toolkit's SoAlarmSensor: runs its task once at the time set, on the AWT event
// thread (a Swing timer).
package com.openinventor.inventor.sensors;

import javax.swing.Timer;

import com.openinventor.inventor.SbTime;

public class SoAlarmSensor extends SoSensor
{
  private long due = System.currentTimeMillis();
  private final Timer timer = new Timer(0, e -> fire());

  public SoAlarmSensor() { timer.setRepeats(false); }

  public void setTimeFromNow(SbTime t) { due = System.currentTimeMillis() + t.getMsecValue(); }

  public void schedule()
  {
    timer.setInitialDelay((int) Math.max(0, due - System.currentTimeMillis()));
    timer.restart();
  }

  public void unschedule() { timer.stop(); }
  public boolean isScheduled() { return timer.isRunning(); }
}
