package inventor.sample.extSelection;

import com.openinventor.inventor.SbColor;
import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.SoPath;
import com.openinventor.inventor.actions.SoBoxHighlightRenderAction;
import com.openinventor.inventor.events.SoEvent;
import com.openinventor.inventor.events.SoKeyboardEvent;
import com.openinventor.inventor.misc.callbacks.SoEventCallbackCB;
import com.openinventor.inventor.misc.callbacks.SoSelectionClassCB;
import com.openinventor.inventor.nodes.SoCone;
import com.openinventor.inventor.nodes.SoCube;
import com.openinventor.inventor.nodes.SoCylinder;
import com.openinventor.inventor.nodes.SoEventCallback;
import com.openinventor.inventor.nodes.SoExtSelection;
import com.openinventor.inventor.nodes.SoMaterial;
import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.inventor.nodes.SoSelection;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.nodes.SoSphere;
import com.openinventor.inventor.nodes.SoTransform;
import com.openinventor.inventor.viewercomponents.awt.IViewerExaminer;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import util.Example;
import util.ViewerComponentsFactory;

/**
Main example class

Details :  An event callback has been added to detect
           Up/Down key presses and to apply
           a scale on all the selected objects. <br><br> 
           
@see     Example
@see     SoExtSelection
@see     SoExtSelection.LassoPolicies
@see     SoExtSelection.LassoTypes
@see     SoSelection.Policies 
@see     SoEventCallback
@see     SoEventCallbackCB
@see     SoSelectionClassCB
@see     IViewerExaminer
*/
public class Main extends Example {
	
	/*  Main scene graph root  */
	SoExtSelection       selectionRoot;
	private IViewerExaminer    m_viewer;
    
    public static void main(String args[]) {
		new Main().demoMain("Extension Selection");
    }
	
	public void start() {
		
		m_viewer = ViewerComponentsFactory.createViewerExaminer();
		
		//    We create the main scene graph root
		//    It is a SoExtSelection.

		selectionRoot = new SoExtSelection();
		     
		selectionRoot.useFastEditing(true);

		selectionRoot.setLassoWidth(1.0f);	
		selectionRoot.setLassoColor(new SbColor(0.0f, 1.0f, 0.0f));	
		// 0xe0e0 is larger than Short.MAX_VALUE as an int literal, so the cast is needed. It keeps
		// the same 16 bits.
		selectionRoot.setOverlayLassoPattern((short)0xe0e0);
		selectionRoot.animateOverlayLasso(true);
		// These three initial values must match the checkboxes created checked below: "single",
		// "nolasso" and "Part". If they differ, the panel shows a mode that is not in effect.
		selectionRoot.policy.setValue(SoSelection.Policies.SINGLE);
		selectionRoot.lassoType.setValue(SoExtSelection.LassoTypes.NOLASSO);
		selectionRoot.lassoPolicy.setValue(SoExtSelection.LassoPolicies.PART);

		//  We attach a callback on the selection root SoExtSelection to
		//  detect when a change has occurred.
		//  Here, we call an SoSelectionClassCB that will force
		//  the main viewer to redraw

		selectionRoot.addChangeCallback(new SoSelectionClassCB () {
			public	void invoke(SoSelection root) {
				// A selection change alters only the highlight and not the scene, so a redraw is
				// requested here. Without it the highlight boxes would update only on the next
				// redraw.
				m_viewer.getRenderArea().scheduleRedraw();
			}
		});

		//    An event callback is added on the root node
		//    It is used to detect Up/Down key presses and
		//    to apply a scale on all the selected objects

		SoEventCallback eventCB = new SoEventCallback();
		     // The event type is given by class name and must match the keyboard event class
		     // exactly. Otherwise the callback never fires.
		     eventCB.addEventCallback(
		          "com.openinventor.inventor.events.SoKeyboardEvent", new MyKeyPressCB(), selectionRoot);
		     
		//    We create four separated groups; in each of theses groups,
		//    we create a transform, a material node to give a color to an object
		//    and finally, we create an object

		SoTransform sphereTransform = new SoTransform();
		     sphereTransform.translation.setValue(2,2,0);
		SoMaterial sphereMaterial = new SoMaterial();
		     sphereMaterial.diffuseColor.setValue(1,0,0);
		SoSeparator sphereGroup = new SoSeparator();
		     sphereGroup.addChild(sphereTransform);
		     sphereGroup.addChild(sphereMaterial);
		     sphereGroup.addChild(new SoSphere());

		SoSeparator coneGroup = new SoSeparator();
		SoTransform coneTransform = new SoTransform();
		     coneTransform.translation.setValue(2,-2,0);
		SoMaterial coneMaterial = new SoMaterial();
		     coneMaterial.diffuseColor.setValue(0,1,0);
		     coneGroup.addChild(coneTransform);
		     coneGroup.addChild(coneMaterial);
		     coneGroup.addChild(new SoCone());
		     
		SoSeparator cylinderGroup = new SoSeparator();
		SoTransform cylinderTransform = new SoTransform();
		     cylinderTransform.translation.setValue(-2,-2,0);
		SoMaterial cylinderMaterial = new SoMaterial();
		     cylinderMaterial.diffuseColor.setValue(0,0,1);
		     cylinderGroup.addChild(cylinderTransform);
		     cylinderGroup.addChild(cylinderMaterial);
		     cylinderGroup.addChild(new SoCylinder());
		     
		SoSeparator cubeGroup = new SoSeparator();
		SoTransform cubeTransform = new SoTransform();
		     cubeTransform.translation.setValue(-2,2,0);
		SoMaterial cubeMaterial = new SoMaterial();
		     cubeMaterial.diffuseColor.setValue(1,1,0);
		     cubeGroup.addChild(cubeTransform);
		     cubeGroup.addChild(cubeMaterial);
		     cubeGroup.addChild(new SoCube());   
		     
		//    We plug the different objects in the main root
		     
		selectionRoot.addChild(eventCB);
		selectionRoot.addChild(sphereGroup);
		selectionRoot.addChild(coneGroup);
		selectionRoot.addChild(cylinderGroup);
		selectionRoot.addChild(cubeGroup);

		// The box highlight action draws bounding boxes around the selected paths of the
		// SoSelection set as the scene graph.
		m_viewer.getRenderArea().setGLRenderAction(
			new SoBoxHighlightRenderAction());
	
		m_viewer.setSceneGraph(selectionRoot);
		m_viewer.viewAll();

		Label policy = new Label("Selection policy");
		policy.setForeground(Color.red);
		CheckboxGroup     group1 = new CheckboxGroup();
		// Whichever checkbox starts checked here must agree with the matching field set on
		// selectionRoot above.
		Checkbox          policyCB1 = new Checkbox("single", group1, true);
		Checkbox          policyCB2 = new Checkbox("toggle", group1, false);
		Checkbox          policyCB3 = new Checkbox("shift", group1, false);
		
		policyCB1.addItemListener(new SingleSelectionPolicy());
		policyCB2.addItemListener(new ToggleSelectionPolicy());
		policyCB3.addItemListener(new ShiftSelectionPolicy());
		
		Label type = new Label ("Selection type");
		type.setForeground(Color.red);
		
		CheckboxGroup     group2 = new CheckboxGroup();
		Checkbox          typeCB1 = new Checkbox("nolasso", group2, true);
		Checkbox          typeCB2 = new Checkbox("lasso", group2, false);
		Checkbox          typeCB3 = new Checkbox("rectangle", group2, false);

		typeCB1.addItemListener(new NolassoSelectionType());
		typeCB2.addItemListener(new LassoSelectionType());
		typeCB3.addItemListener(new RectangleSelectionType());

		Label policyLasso = new Label ("Lasso policy");
		policyLasso.setForeground(Color.red);
		
		CheckboxGroup     group3 = new CheckboxGroup();
		Checkbox          policyLassoCB1 = new Checkbox("Full Bounding Box", group3, false);
		Checkbox          policyLassoCB2 = new Checkbox("Part Bounding Box", group3, false);
		Checkbox          policyLassoCB3 = new Checkbox("Full", group3, false);
		Checkbox          policyLassoCB4 = new Checkbox("Part", group3, true);

		policyLassoCB1.addItemListener(new FullBboxLassoPolicy());
		policyLassoCB2.addItemListener(new PartBboxLassoPolicy());
		policyLassoCB3.addItemListener(new FullLassoPolicy());
		policyLassoCB4.addItemListener(new PartLassoPolicy());
		     
		
		// Zero rows with one column stacks every added component vertically, however many are
		// added.
		Panel right_panel = new Panel(new GridLayout(0, 1));
		right_panel.add(policy);
		right_panel.add(policyCB1);
		right_panel.add(policyCB2);
		right_panel.add(policyCB3);
		// Empty labels act as spacers between the three option groups.
		right_panel.add(new Label(""));
		right_panel.add(type);
		right_panel.add(typeCB1);
		right_panel.add(typeCB2);
		right_panel.add(typeCB3);
		right_panel.add(new Label(""));
		right_panel.add(policyLasso);
		right_panel.add(policyLassoCB1);
		right_panel.add(policyLassoCB2);
		right_panel.add(policyLassoCB3);
		right_panel.add(policyLassoCB4);
		
		Component renderArea = m_viewer.getComponent(); 
		renderArea.setName("Selection List");
		renderArea.setPreferredSize(new Dimension(600, 500));
		     
		setLayout(new BorderLayout());  
		setBackground(Color.white);
		setForeground(Color.black);
		add(renderArea);
		add(right_panel, BorderLayout.WEST);
	}
	
	public void stop() {
		// Listeners still bound to the panel dereference selectionRoot, so any call after stop
		// throws NullPointerException.
		selectionRoot = null;  
		m_viewer.dispose();
	}
	
	
	class PartLassoPolicy implements ItemListener {

		/**
		 * Listeners in this group ignore the event's state and apply their value whenever they are
		 * called. The radio behaviour of the CheckboxGroup keeps exactly one choice checked.
		 */
		public void itemStateChanged(ItemEvent e) {
			  selectionRoot.lassoPolicy.setValue(SoExtSelection.LassoPolicies.PART);
		}
	}
	
	class FullLassoPolicy implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			  selectionRoot.lassoPolicy.setValue(SoExtSelection.LassoPolicies.FULL);
		}
	}
	
	class PartBboxLassoPolicy implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			  selectionRoot.lassoPolicy.setValue(SoExtSelection.LassoPolicies.PART_BBOX);
		}
	}
	
	class FullBboxLassoPolicy implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			  selectionRoot.lassoPolicy.setValue(SoExtSelection.LassoPolicies.FULL_BBOX);
		}
	}

	class RectangleSelectionType implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			  selectionRoot.lassoType.setValue(SoExtSelection.LassoTypes.RECTANGLE);
		}
	}
	
	class LassoSelectionType implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			  selectionRoot.lassoType.setValue(SoExtSelection.LassoTypes.LASSO);
		}
	}
	
	class NolassoSelectionType implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			  selectionRoot.lassoType.setValue(SoExtSelection.LassoTypes.NOLASSO);
		}
	}
	

	class ShiftSelectionPolicy implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			  selectionRoot.policy.setValue(SoSelection.Policies.SHIFT);
		}
	}
	

	class ToggleSelectionPolicy implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			  selectionRoot.policy.setValue(SoSelection.Policies.TOGGLE);
		}
	}
	

	class SingleSelectionPolicy implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			  selectionRoot.policy.setValue(SoSelection.Policies.SINGLE);		
		}
	}

	/**
	 * Scales every selected object up by 1.1 on Up and down by 10/11 on Down.
	 */
	class MyKeyPressCB extends SoEventCallbackCB {
	
		//    This function apply a "scale factor" for each selected
		//    object of the selection. We test if the Up/Down key
		//    is pressed and we invoke the myScaleSelection
		//    function with the proper parameter.
		
		public void invoke(SoEventCallback eb) {
			// userData is the selectionRoot passed as the third argument when this callback was
			// registered, so the cast holds only for that registration.
			SoSelection selection = (SoSelection)userData;
		
			SoEvent event = eb.getEvent();
			if (SoKeyboardEvent.isKeyPressEvent(event, SoKeyboardEvent.Keys.UP_ARROW)) {
				myScaleSelection(selection, 1.1f);
					// Marking the event handled stops it from reaching later nodes and the viewer.
					// Other keys are left unhandled and pass on.
					eb.setHandled();
			} else if (SoKeyboardEvent.isKeyPressEvent(event, SoKeyboardEvent.Keys.DOWN_ARROW)) {
				// 10/11f is float division, about 0.909, the exact inverse of 1.1. One Up press
				// followed by one Down press restores the original scale, up to float rounding.
				// For example, 1.0 becomes 1.1 and then 1.0.
				myScaleSelection(selection, 10/11f);
				eb.setHandled();
			}
		}	
		
		
		//    This function apply on each selected
		//    object of the selection. We look for the first Separator
		//    and we get the first node as a SoTransform. After
		//    that, we multiply its scale of  <factor> 
		
		void myScaleSelection(SoSelection selection, float factor) {
			
			int i, j;
			SoTransform trans = null;
			SbVec3f scale = new SbVec3f();
			// If nothing is selected the loop body never runs and no scale changes. The factor is
			// applied to all three scale components, so the object grows uniformly.
			for (i = 0; i < selection.getNumSelected(); i++) {
			
				SoPath path = selection.getPath(i);
					// Paths may begin with separators and end with shapes, 
					// so we need to find first separator and get its first 
					// child:
				for (j = 0; j < path.regular.getLength(); j++) {
					// Walking from the tail finds the separator nearest the selected shape, which
					// is the object's own group and not an outer one.
					SoNode node = path.regular.getNodeFromTail(j);
					if (node instanceof SoSeparator) {
						// Each group gets its SoTransform as child 0 before its material and
						// shape, so this cast holds only while that order is kept. Adding a child
						// ahead of the transform makes the cast throw ClassCastException.
						trans = (SoTransform)((SoSeparator)node).getChild(0);
						break;
					}
				}
				// trans carries over between paths and is never reset. A path with no separator
				// reuses the previous object's transform, or throws NullPointerException if it is
				// the first path.
				scale = trans.scaleFactor.getValue();
				scale.multiply(factor);
				trans.scaleFactor.setValue(scale);
			}	
		}
	}
	
}
