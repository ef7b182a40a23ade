// Stand-in for the toolkit's sensor base: a task and its data.
package com.openinventor.inventor.sensors;

public abstract class SoSensor
{
  protected Runnable task;

  public void setTask(Runnable task) { this.task = task; }

  protected void fire()
  {
    if ( task != null )
      task.run();
  }
}
