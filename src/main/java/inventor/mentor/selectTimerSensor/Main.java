/*
 * Lets the user pick a model file with a button and shows it turning in an examiner viewer. Each
 * load reads the file into a new scene, placed under a rotation node, and starts two timer
 * sensors: one turns that node by a fixed step, the other switches how often the first one fires.
 * Both sensors live in fields shared by the button handler, the sensor tasks and stop, and they
 * are always created and cancelled together.
 */
package inventor.mentor.selectTimerSensor;

import com.openinventor.inventor.SbRotation;
import com.openinventor.inventor.SbTime;
import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.SoDB;
import com.openinventor.inventor.SoInput;
import com.openinventor.inventor.nodes.SoRotation;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.sensors.SoTimerSensor;
import com.openinventor.inventor.viewercomponents.awt.IViewerExaminer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;

import util.Example;
import util.ViewerComponentsFactory;

public class Main extends Example
{
	private IViewerExaminer									myViewer;

	private SoTimerSensor									rotatingSensor;

	private SoTimerSensor									changingSensor;

	public static void main(String[] args)
	{
		new Main().demoMain("Select Timer Sensor");
	}

	/**
	 * Returns null when the dialog is cancelled or a non-URL error occurs. A malformed URL is only
	 * reported, but the result is still null because nothing was assigned.
	 */
	private URL loadURL()
	{
		// The throwaway frame only owns the file dialog and is disposed once the dialog returns.
		Frame zeFrame = new Frame();
		FileDialog fdload = new FileDialog(zeFrame, " Load a file ",
				FileDialog.LOAD);
		fdload.setVisible(true);
		zeFrame.dispose();

		if(fdload.getFile() == null) return null;

		String fileName = fdload.getDirectory() + fdload.getFile();
		URL urlToFileName = null;
		try
		{
			urlToFileName = new URL("file:"
					+ new File(fileName).getAbsolutePath());
		}
		catch(MalformedURLException e)
		{
			System.err.println(e + " : " + fileName + " invalid URL");
		}
		catch(Exception e)
		{
			System.err.println(e + " : File " + fileName + " not found");

			return null;
		}
		return urlToFileName;
	}

	public void start()
	{
		//
		// First a viewer is created.
		//
		myViewer = ViewerComponentsFactory.createViewerExaminer();
		JButton btnFile = new JButton("Load File");
		btnFile.addActionListener(new ActionOnMyButton());
		
		Component rndArea = myViewer.getComponent();
		rndArea.setPreferredSize(new Dimension(600, 500));
		this.setLayout(new BorderLayout());
		this.add(rndArea);
		this.add(btnFile, BorderLayout.SOUTH);
	}

	public void stop()
	{
		// Both sensors are assigned together on each load, so checking one covers both; they stay
		// null until a file has loaded.
		if(rotatingSensor != null)
		{
			rotatingSensor.unschedule();
			changingSensor.unschedule();
		}
		myViewer.dispose();
	}

	class RotatingSensorTask implements Runnable
	{
		private SoRotation	myRotation;

		public RotatingSensorTask(SoRotation rotation)
		{
			myRotation = rotation;
		}

		public void run()
		{
			SbRotation rotVal = myRotation.rotation.getValue();
			// Multiplies in PI/90 radians (2 degrees) about Z on each firing: 2 degrees per second
			// at the 1 s interval, 20 degrees per second at 0.1 s.
			rotVal.multiply(new SbRotation(new SbVec3f(0, 0, 1), (float) Math.PI / 90.0f));
			myRotation.rotation.setValue(rotVal);
		}

	}

	// Toggles the rotation sensor interval between 1 s and 0.1 s
	class SchedulingSensorTask implements Runnable
	{
		public void run()
		{
			// The sensor is unscheduled before its interval changes and then scheduled again, so
			// the new interval takes effect.
			rotatingSensor.unschedule();
			// Starting from 1000 ms, the first toggle at 5 s sets 100 ms and the next at 10 s goes
			// back to 1000 ms.
			if(rotatingSensor.getInterval().getMsecValue() == 1000)
				rotatingSensor.setInterval(new SbTime(0.1));
			else
				rotatingSensor.setInterval(new SbTime(1.0));

			rotatingSensor.schedule();
		}
	}

	class ActionOnMyButton implements ActionListener
	{
		public ActionOnMyButton()
		{
		}

		public void actionPerformed(ActionEvent e)
		{
			// 
			// Read a model from file
			//
			URL url = loadURL();

			if(url == null)
			{
				return;
			}

			SoSeparator objRoot = null;

			SoInput fileinp = new SoInput();
			if(!fileinp.openURL(url))
			{
				System.err.println("Could not open file " + url);
				return;
			}

			objRoot = SoDB.readAll(fileinp);
			fileinp.closeFile();
			// objRoot is null when the file cannot be parsed: the current model keeps turning.
			if(objRoot == null)
			{
				return;
			}

			SoSeparator root = new SoSeparator();
			SoRotation rootTrans = new SoRotation();
			// The rotation comes before the model under the same separator, so it turns the whole
			// model.
			root.addChild(rootTrans);
			// Each loaded file creates new sensors; those of an earlier load are stopped first.
			if(rotatingSensor != null)
			{
				rotatingSensor.unschedule();
				changingSensor.unschedule();
			}
			rotatingSensor = new SoTimerSensor(new RotatingSensorTask(
					rootTrans));
			rotatingSensor.setInterval(new SbTime(1.0));
			rotatingSensor.schedule();

			changingSensor = new SoTimerSensor(new SchedulingSensorTask());
			changingSensor.setInterval(new SbTime(5.0));
			changingSensor.schedule();

			root.addChild(objRoot);

			//
			// Then the graph is shown in the viewer
			//
			myViewer.setSceneGraph(root);
			// Frames the newly loaded model in the camera.
			myViewer.viewAll();
		}
	}

}
