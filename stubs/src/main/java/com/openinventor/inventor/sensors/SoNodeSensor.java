// Stand-in for the toolkit's SoNodeSensor: runs its task after a change in the attached node or
// below it.
package com.openinventor.inventor.sensors;

import com.openinventor.inventor.nodes.SoNode;

public class SoNodeSensor extends SoSensor
{
  private SoNode node;

  public SoNodeSensor() {}
  public SoNodeSensor(Runnable task) { setTask(task); }

  public void attach(SoNode n)
  {
    detach();
    node = n;
    n.addSensor(this);
  }

  public void detach()
  {
    if ( node != null )
      node.removeSensor(this);
    node = null;
  }

  /**
   * Runs at once; the toolkit queues it until idle.
   */
  public void trigger(SoNode from) { fire(); }
}
