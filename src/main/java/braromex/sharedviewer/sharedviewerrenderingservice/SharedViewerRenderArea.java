package braromex.sharedviewer.sharedviewerrenderingservice;

import com.openinventor.inventor.SoDB;
import com.openinventor.inventor.SoInput;
import com.openinventor.inventor.nodes.SoSelection;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.viewercomponents.nodes.SceneExaminer;
import com.openinventor.braromex.rendering.Connection;
import com.openinventor.braromex.rendering.FrameEncoders;
import com.openinventor.braromex.rendering.RenderArea;
import com.openinventor.braromex.rendering.RenderAreaListener;

/**
 * Per-area state that is sent to late joiners so every client of a session shows the same model
 * and picking mode.
 */
public class SharedViewerRenderArea extends RenderAreaListener {

    /**
     * Last picking state, replayed to each new connection.
     */
    private boolean picking = false;
    /**
     * Last accepted "open" message as received, so it can be replayed verbatim; null until a model
     * is opened.
     */
    private String model = null;

    @Override
    public void onOpenedConnection(RenderArea renderArea, Connection connection, FrameEncoders encoders)
    {
        // Send the state of the picking button to the connection that has been just opened
        if (picking) {
            // Always sent first, so a new client learns the mode even when no model has been
            // opened yet.
            connection.sendMessage("pick on");
        }
        else {
            connection.sendMessage("pick off");
        }

        // Send the model that has been open to the connection that has been just opened
        if (model != null) {
            connection.sendMessage(model);
        }

        // Broadcast the new number of connections to all connections
        renderArea.sendMessage("clients " + renderArea.getNumConnections());
    }

    /**
     * Count is read after removal, so the broadcast reflects the remaining clients.
     */
    @Override
    public void onClosedConnection(RenderArea renderArea, String username, boolean graceful)
    {
        // Broadcast the new number of connections to all connections
        renderArea.sendMessage("clients " + renderArea.getNumConnections());
    }

    @Override
    public void onReceivedMessage(RenderArea renderArea, Connection connection, String message)
    {
        // Messages are purposely of the form: open Vaiseau.iv, open Cessna.iv or pick on
        // We handle them and re-send the command to the other connections so that clients can update their UI if needed
        String[] splitMessage = message.split(" ");
        // Exactly one space is required, so names with spaces are rejected, and so is an empty
        // argument.
        if (splitMessage.length == 2){
            String command = splitMessage[0];
            String arg    = splitMessage[1];

            // Relies on the structure built by the service listener, where the SceneExaminer is
            // child 0 of the SoSelection root.
            SceneExaminer examiner = (SceneExaminer) ((SoSelection) renderArea.getSceneManager().getSceneGraph()).getChild(0);

            // Open the .iv file.
            if (command.equals("open")) {
                // Only files inside the data directory may be opened
                if (arg.contains("..")) {
                    // Rejects paths containing "..", keeping reads inside the data directory.
                    System.out.println("Error in received command (unrecognized message: " + message + ")");
                    return;
                }
                // Read in the model.  Remove the old model first.
                SoInput myInput = new SoInput();
                SoSeparator newModel = myInput.openFile("$OIVJHOME/data/" + arg) ? SoDB.readAll(myInput) : null;
                // A file that cannot be opened or read keeps the current model, and is neither
                // stored nor broadcast.
                if (newModel == null) {
                    System.out.println("Error in received command (cannot read: " + message + ")");
                    return;
                }
                // Removes the last child, the current model, with the switch and background ahead
                // of it. Before the first model there is none to remove.
                if (model != null)
                    examiner.removeChild(examiner.getNumChildren() - 1);
                examiner.addChild(newModel);

                // Viewall, in case the models are really different sizes.
                examiner.viewAll(renderArea.getSceneManager().getViewportRegion());
                // Stored only after the load, so late joiners get the model now shown.
                model = message;
            }
            // Turn picking on or off.
            else if (command.equals("pick")) {
                // Any argument other than "on" turns picking off.
                if (arg.equals("on")) {
                    examiner.setInteractionMode(SceneExaminer.InteractionMode.SELECTION);
                    picking = true;
                } else {
                    // Back to navigation, so drags move the camera instead of selecting.
                    examiner.setInteractionMode(SceneExaminer.InteractionMode.NAVIGATION);
                    picking = false;
                }
            }

            // Broadcast the message to the other connections so that clients can update their UI if needed
            renderArea.sendMessage(message, new Connection[]{connection});
        }
        else {
            // Messages without exactly two parts are logged and not broadcast.
            System.out.println("Error in received command (unrecognized message: " + message + ")");
        }
    }

}
