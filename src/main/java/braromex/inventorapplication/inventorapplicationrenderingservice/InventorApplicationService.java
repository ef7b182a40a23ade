package braromex.inventorapplication.inventorapplicationrenderingservice;

import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;
import com.openinventor.braromex.rendering.RenderArea;
import com.openinventor.braromex.rendering.RenderAreaListener;
import com.openinventor.braromex.rendering.ServiceListener;

// You should extend the service listener to configure rendering areas and perform every action to render the scene graph
public class InventorApplicationService extends ServiceListener
{
    // We have to keep a reference to the scene graph in order to be able to share it among sessions
    static public SceneExaminer root = null;

    // Called by the service when a render area is instantiated
    // --> Add here any signal listener that you might need to communicate with your application
    @Override
    public void onInstantiatedRenderArea(RenderArea renderArea)
    {
        // You can add signal listeners that will do something when remote session events occur (connection, closing, touch events or messages)
        renderArea.addListener(new RenderAreaListener());

        // Add gesture recognizers to handle touch events
        renderArea.getTouchManager().addDefaultRecognizers();

        // Set our scene graph in the rendering service
        renderArea.getSceneManager().setSceneGraph(root);
        // Refits the shared camera to the new area's viewport, which also changes what the other
        // sessions and the local window see.
        root.viewAll(renderArea.getSceneManager().getViewportRegion());
    }
}
