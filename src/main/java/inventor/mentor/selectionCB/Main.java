package inventor.mentor.selectionCB;

import com.openinventor.inventor.SbViewportRegion;
import com.openinventor.inventor.SoPath;
import com.openinventor.inventor.misc.callbacks.SoSelectionPathCB;
import com.openinventor.inventor.nodes.SoMaterial;
import com.openinventor.inventor.nodes.SoPickStyle;
import com.openinventor.inventor.nodes.SoSelection;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.nodes.SoSphere;
import com.openinventor.inventor.nodes.SoText3;
import com.openinventor.inventor.nodes.SoTransform;
import com.openinventor.inventor.viewercomponents.awt.IRenderAreaInteractive;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import util.Example;
import util.ViewerComponentsFactory;

public class Main extends Example 
{ 

	private IRenderAreaInteractive myRenderArea;
		
	SoMaterial textMaterial;
	SoMaterial sphereMaterial;

	/**
	 * Selected objects turn this red; deselected ones go back to WHITE, which has the same value
	 * as the initial diffuse color.
	 */
	static final float[] REDDISH = {1.0f, 0.2f, 0.2f};
	static final float[] WHITE = {0.8f,0.8f,0.8f};

	public static void main(String[] args) 
	{ 
			new Main().demoMain("My Selection Callback");
	}
	
	
	public void start() 
	{ 
		// First, a render area is created.
		myRenderArea = ViewerComponentsFactory.createRenderAreaInteractive();

		// Create our selection Node
		SoSelection selectRoot = new SoSelection();
		// Only one object can be selected at a time
		selectRoot.policy.setValue(SoSelection.Policies.SINGLE);

		// Now we have a callback that gets called whenever a path is selected
		selectRoot.addSelectionCallback(new MySelectionCB());
		// and one that gets called whenever a path is unselected
		selectRoot.addDeselectionCallback(new MyDeselectionCB());

		// Create scene graph containing two objects -- a colored sphere and a text node
		SoSeparator root = new SoSeparator();
		SoSeparator sphereSep = new SoSeparator();
		SoTransform sphereTrans = new SoTransform();

		// Position the sphere
		sphereTrans.translation.setValue(17.0f, 17.0f, 0.0f );
		sphereTrans.scaleFactor.setValue(8.0f, 8.0f, 8.0f );

		// Give the sphere this color
		sphereMaterial = new SoMaterial();
		sphereMaterial.diffuseColor.setValue(0.8f, 0.8f, 0.8f);

		sphereSep.addChild(sphereTrans);
		sphereSep.addChild(sphereMaterial);
		
		// and draw a sphere.
		sphereSep.addChild(new SoSphere());

		SoSeparator textSep = new SoSeparator();
		SoTransform textTrans = new SoTransform();

		// Position the text
		textTrans.translation.setValue(0.0f, -1.0f, 0.0f);
		textMaterial = new SoMaterial();
		textMaterial.diffuseColor.setValue(0.8f, 0.8f, 0.8f);
		
		// Make picking based on bounding box. That way, the middle
		// of the string will be selectable.
		SoPickStyle pickStyle = new SoPickStyle();
		// With bounding-box picking, a click in the gaps between letters still selects the text.
		pickStyle.style.setValue(SoPickStyle.Styles.BOUNDING_BOX);

		SoText3	text = new SoText3();
		text.string.setValue("rhubarb");

		textSep.addChild(textTrans);
		textSep.addChild(textMaterial);
		textSep.addChild(pickStyle);
		textSep.addChild(text);

		root.addChild(sphereSep);
		root.addChild(textSep);

		selectRoot.addChild(root);
		
		myRenderArea.setSceneGraph(selectRoot); 
		Component rndArea = myRenderArea.getComponent();
		// The viewport is built from the component's current size, which can still be zero before
		// layout.
		SbViewportRegion vr = new SbViewportRegion(rndArea.getSize());
		myRenderArea.viewAll(vr);
		rndArea.setPreferredSize(new Dimension(600, 500));
		this.setLayout(new BorderLayout());
		this.add(rndArea);
	}
	
	public void stop()
	{
		myRenderArea.dispose();
	}
  
class MySelectionCB extends SoSelectionPathCB
{
  public void invoke(SoPath selectionPath )
  {
	  // Change the object that got selected to red
	  if (selectionPath.regular.getTail() instanceof SoText3) 
	  {
		  textMaterial.diffuseColor.setValue(REDDISH);
	  } 
	  else if (selectionPath.regular.getTail() instanceof SoSphere) 
	  {
		  sphereMaterial.diffuseColor.setValue(REDDISH);
	  }
  }
}

class MyDeselectionCB extends SoSelectionPathCB
{
 // Whenever an object is deselected, we make it white again
  public void invoke(SoPath deselectionPath )
  {
	  if (deselectionPath.regular.getTail() instanceof SoText3) 
	  {
		  textMaterial.diffuseColor.setValue(WHITE);
	  } 
	  else if (deselectionPath.regular.getTail() instanceof SoSphere) 
	  {
		  sphereMaterial.diffuseColor.setValue(WHITE);
	  }
 }

}
	
}
