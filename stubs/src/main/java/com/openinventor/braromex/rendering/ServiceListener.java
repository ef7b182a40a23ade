// Stand-in for the toolkit's service listener: accepts every client, does nothing on its own.
package com.openinventor.braromex.rendering;

public class ServiceListener
{
  public void onInstantiatedRenderArea(RenderArea renderArea) {}

  public boolean onPendingCreateRenderArea(String sceneGraph, int[] resolution, RenderAreaHardware hardware, Client remoteViewer, ConnectionParameters connectionParameters)
  {
    return true;
  }

  public boolean onPendingShareRenderArea(RenderArea renderArea, Client remoteViewer, ConnectionParameters connectionParameters)
  {
    return true;
  }
}
