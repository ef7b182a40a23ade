package braromex.sharedviewer.sharedviewerrenderingservice;

import com.openinventor.inventor.SoPath;
import com.openinventor.inventor.SoPreferences;
import com.openinventor.inventor.manips.SoHandleBoxManip;
import com.openinventor.inventor.manips.SoTransformManip;
import com.openinventor.inventor.misc.callbacks.SoSelectionPathCB;
import com.openinventor.inventor.nodes.SoGradientBackground;
import com.openinventor.inventor.nodes.SoGroup;
import com.openinventor.inventor.nodes.SoMaterial;
import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.inventor.nodes.SoSelection;
import com.openinventor.inventor.nodes.SoSwitch;
import com.openinventor.inventor.nodes.SoTransform;
import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;
import com.openinventor.braromex.rendering.RenderArea;
import com.openinventor.braromex.rendering.Service;
import com.openinventor.braromex.rendering.ServiceListener;
import com.openinventor.braromex.rendering.ServiceSettings;

// Main class which configures the rendering service.
// All details about how to run and stop the service are explained in comments below.
public class SharedViewerService {

    // Cleared by the shutdown hook to stop the dispatch loop and close the service
    private static volatile boolean running = true;

    /**
     * Same startup as the other services; all state lives in per-area listeners.
     */
    public static void main(String[] args)
    {
        SoPreferences.setValue("OIV_MULTITHREAD", "1");

        String IP = "127.0.0.1";
        short port = 8080;

        // The program accepts IP and port as arguments
        if (args.length == 2) {
            IP = args[0];
            // Throws NumberFormatException for a non-number; ports above 32767 fit the short's 16 bits.
            port = (short) Integer.parseInt(args[1]);
        }

        ServiceSettings settings = new ServiceSettings();
        settings.setIP(IP);
        settings.setPort(port);

        // Set the listener which configures rendering areas and performs every action to render the scene graph
        // (especially in the onInstantiatedRenderArea callback)
        Service.instance().addListener(new SharedViewerServiceListener());

        // Open a server listening to the IP and port. You can now open a session from a web browser on the same url
        if (Service.instance().open(settings))
        {
            // Set our application running-state variable to false when the user presses Ctrl + c to close the application
            // Later, in the loop, this will cause the service to close
            final Thread mainThread = Thread.currentThread();
            Runtime.getRuntime().addShutdownHook(new Thread() {
                // Runs on Ctrl + C; the loop stops on its next pass and the hook waits until the service closes.
                public void run() { running = false; try { mainThread.join(); } catch (InterruptedException e) {} } });

            System.out.println("The SharedViewer Rendering Service is running. Press Ctrl + C to stop.");
            try {

                while (running) {
                    // Dispatch tasks of the service (e.g. Routine that collects connections events, dispatches messages to render areas and processes sessions creation/removal)
                    Service.instance().dispatch();

                    // Set the frame rate to (1000ms / 1ms) = 1000fps
                    Thread.sleep(1);
                }
            }
            catch (InterruptedException e) {
            }
            finally {
                // Closes the service on normal exit and on interruption.
                Service.instance().close();
            }
        }
    }

    // This class holds callbacks for create/paint/delete of rendering areas
    public static class SharedViewerServiceListener extends ServiceListener
    {
        // Called by the service when a render area is instantiated
        // You should put here buildscene code for the rendering area
        public void onInstantiatedRenderArea(RenderArea renderArea)
        {
            // You can add signal listeners that will do something when remote session events occur (connection, closing, touch events or messages)
            if (renderArea.getId().equals("session1")) {
                // Only areas with ids session1 to session3 get the shared-viewer listener; other
                // areas get the scene but no message handling.
                renderArea.addListener(new SharedViewerRenderArea());
            }
            else if (renderArea.getId().equals("session2")) {
                renderArea.addListener(new SharedViewerRenderArea());
            }
            else if (renderArea.getId().equals("session3")) {
                renderArea.addListener(new SharedViewerRenderArea());
            }

            // Add gesture recognizers to handle touch events
            renderArea.getTouchManager().addDefaultRecognizers();

            SceneExaminer examiner = new SceneExaminer();

            SoSelection selection = new SoSelection();
            // SINGLE policy deselects the previous path before a new selection, so only one
            // manipulator exists at a time.
            selection.policy.setValue(SoSelection.Policies.SINGLE);
            selection.addSelectionCallback(new SelectionCB());
            selection.addDeselectionCallback(new DeselectionCB());
            // The examiner must stay child 0 of the selection, which SharedViewerRenderArea relies
            // on.
            selection.addChild(examiner);

            // We add a switch node for which we will control the behavior
            SoSwitch switchSelection = new SoSwitch();

            // Red material in a switch that has no active child set, so it is not applied yet.
            SoMaterial switchMaterial = new SoMaterial();
            switchMaterial.diffuseColor.setValue(1.0f, 0.0f, 0.0f);
            switchSelection.addChild(switchMaterial);

            // Switch first and background second; loaded models are appended after these.
            examiner.addChild(switchSelection);
            examiner.addChild(new SoGradientBackground());

            // Set our scene graph in the rendering service
            renderArea.getSceneManager().setSceneGraph(selection);
            // Must follow setSceneGraph so the viewport region belongs to this area.
            examiner.viewAll(renderArea.getSceneManager().getViewportRegion());
        }


        /////////////////////////////////////////////////////////////////////////////////////////////////////
        // SELECTION CALLBACKS
        /////////////////////////////////////////////////////////////////////////////////////////////////////
        class DeselectionCB extends SoSelectionPathCB
        {
            public void invoke(SoPath path)
            {
                // Paths shorter than two nodes have no parent group, so no manipulator is looked
                // for.
                if (path.regular.getLength() < 2)
                    return;

                // Replace the manipulator with a new transform node.
                SoPath p = findManip(path);
                // Assumes the selection callback placed a SoTransformManip just before the
                // selected node.
                final SoTransformManip manip = (SoTransformManip)p.regular.getTail();
                final SoTransform xf = new SoTransform();
                // Swaps the manipulator for a fresh default SoTransform.
                manip.replaceManip(p, xf);
            }

            SoPath findManip(SoPath path)
            {
                // The manip is right before the next to the tail, and we need to get one
                // more node to get the full path (otherwise, the selection will lose
                // track of the manip when the scene graph changes).
                SoPath manipPath = path.regular.copy(0, path.regular.getLength()-1);
                // Index of the selected node in its parent; the manipulator sits at offset - 1.
                int offset = path.regular.getIndexFromTail(0);
                manipPath.regular.append(offset - 1);

                return manipPath;
            }
        }


        class SelectionCB extends SoSelectionPathCB
        {
            public void invoke(SoPath path)
            {
                if (path.regular.getLength() < 2)
                    return;

                // Find the path to the xform node.
                final SoPath xfPath = findXform(path);

                // Put a handle box manipulator in place of the xform node.
                new SoHandleBoxManip().replaceNode(xfPath);
            }



            SoPath findXform(SoPath path)
            {
                // Path we're going to return (w/o tail) and the tail's parent group.
                SoPath xfPath = path.regular.copy(0, path.regular.getLength()-1);
                // Parent group of the selected node, assumed to be an SoGroup.
                SoGroup parent = (SoGroup)path.regular.getNodeFromTail(1);
                int offset = path.regular.getIndexFromTail(0);

                // At offset 0 there is no preceding sibling, so a transform must be inserted.
                if (offset > 0)
                {
                    SoNode nextToTail = parent.getChild(offset - 1);
                    if (nextToTail instanceof SoTransform)
                    {
                        // An existing transform right before the node is reused, so repeated
                        // selection keeps its last placement.
                        xfPath.regular.append(nextToTail);
                        return xfPath;
                    }
                }

                // If we're here, then there was no node before the tail, or it wasn't
                // a transform. In that case, we need to insert an xform node, for which
                // good default values are already set.
                SoTransform xf = new SoTransform();
                // Inserted at the node's own index, which shifts the node to offset + 1 so the
                // transform precedes and affects it.
                parent.insertChild(xf, offset);
                xfPath.regular.append(xf);
                return xfPath;
            }
        }

    }

}
