package braromex.basichtmlgui.basichtmlguirenderingservice;

import com.openinventor.inventor.nodes.SoGroup;
import com.openinventor.inventor.nodes.SoMaterial;
import com.openinventor.inventor.nodes.SoSwitch;
import com.openinventor.braromex.rendering.Connection;
import com.openinventor.braromex.rendering.RenderArea;
import com.openinventor.braromex.rendering.RenderAreaListener;

/**
 * Handles the GUI page's messages: "red" shows the red material under the switch put before the
 * cone, "default" hides it again. The examiner's own camera switch holds no material.
 */
public class BasicHTMLGuiRenderArea extends RenderAreaListener
{
	/**
	 * Only "red" and "default" change the scene; any other message returns before the scene graph
	 * is touched.
	 */
	@Override
	public void onReceivedMessage(RenderArea renderArea, Connection connection, String message)
	{
		// 0 selects the switch's first child, the material; SO_SWITCH_NONE draws no child, so the
		// cone keeps its own colour.
		int whichChild;
		if (message.equals("red"))
			whichChild = 0;
		else if (message.equals("default"))
			whichChild = SoSwitch.SO_SWITCH_NONE;
		else
			return;
		// The cast requires the root of the scene graph to be an SoGroup.
		SoGroup root = (SoGroup) renderArea.getSceneManager().getSceneGraph();
		// Only switches whose first child is a material are set, so the examiner's camera switch
		// is left as it is.
		for (int i = 0; i < root.getNumChildren(); i++)
			if (root.getChild(i) instanceof SoSwitch && ((SoSwitch) root.getChild(i)).getChild(0) instanceof SoMaterial)
				((SoSwitch) root.getChild(i)).whichChild.setValue(whichChild);
	}
}
