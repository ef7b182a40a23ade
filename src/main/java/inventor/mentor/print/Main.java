package inventor.mentor.print;

import com.openinventor.inventor.SbColor;
import com.openinventor.inventor.SbVec2f;
import com.openinventor.inventor.SbVec2s;
import com.openinventor.inventor.SbViewportRegion;
import com.openinventor.inventor.SoDB;
import com.openinventor.inventor.SoInput;
import com.openinventor.inventor.SoOffscreenRenderer;
import com.openinventor.inventor.events.SoKeyboardEvent;
import com.openinventor.inventor.misc.callbacks.SoEventCallbackCB;
import com.openinventor.inventor.nodes.SoEventCallback;
import com.openinventor.inventor.nodes.SoGradientBackground;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.viewercomponents.awt.IViewerExaminer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

import util.Example;
import util.ViewerComponentsFactory;

public class Main extends Example 
{
  private static final int		PRINTER_DPI		= 75;		// printer resolution in dpi
  private String				m_filename = "$OIVJHOME/data/models/toys/jackInTheBox.iv";// filename to load
  private String                          	m_exportFilename;		// destination filename
  private String						m_exportLabel;
  private int							m_type;					// type of print
  private IViewerExaminer				m_myViewer;
  
  public Main()
  {
    // The export format depends on the host: BMP on Windows, PostScript on other systems.
    String os = System.getProperty("os.name");
	if (os.indexOf("Windows") != -1)
	{
		m_exportFilename = "offscreen.bmp";					// destination BMP filename
		m_exportLabel = "Bitmap";
		m_type = 0;
	}
	else
	{
		m_exportFilename = "offscreen.ps";					// destination PS filename
		m_exportLabel = "PostScript";
		m_type = 1;
	}
  }
  
  public static void main(String[] args) 
  { 
	Main ex = new Main(); 
	// The first argument replaces the model file and the second the output file; the second is
	// used only when the first is also given.
	if (args.length >= 1) 
	{
		ex.m_filename = args[0];

		if (args.length >= 2)
			ex.m_exportFilename = args[1];
	}
    ex.demoMain("Print to " + ex.m_exportLabel);
  }
  
  public void start() 
  {
    // 
    // Creates viewer
    //
    m_myViewer = ViewerComponentsFactory.createViewerExaminer();
    
    SoSeparator root = new SoSeparator(); 
    SoEventCallback cbEvent = new SoEventCallback(); 

    // Read a model from file
    SoInput fileinp = new SoInput();
  
    // Without a readable model the demo cannot do anything, so the process exits.
    if (! fileinp.openFile(m_filename)) 
    { 
      System.err.println("Could not open file " + m_filename); 
      System.exit(1); 
    }

    SoSeparator objRoot = SoDB.readAll(fileinp);

    if (objRoot == null) 
    {
      System.err.println("Could not generate scene graph from file " + m_filename); 
      System.exit(1); 
    }

    // Set a background color
    SbColor baseColor = new SbColor(0.6f, 0.7f, 0.9f); 

    // Use a gradient background with the same color at both ends
    SoGradientBackground gradientBackground = new SoGradientBackground(); 
    // Using the same color at both ends makes the gradient a flat background that matches the
    // color the offscreen renderer uses.
    gradientBackground.color0.setValue(baseColor); 
    gradientBackground.color1.setValue(baseColor);  
    root.addChild(gradientBackground);

    // The callback node sits before the model so it gets keyboard events during event traversal,
    // in the same pass as the rest of the scene.
    root.addChild(cbEvent);
    root.addChild(objRoot); 
   
    m_myViewer.setSceneGraph(root);
    m_myViewer.viewAll();

    //
    // Add an event callback to print the scene
    //
    cbEvent.addEventCallback(SoKeyboardEvent.class, new ProcessKeyEvents(m_myViewer), null);
    JLabel helpLabel = new JLabel("To print the scene : press the 'p' key", JLabel.CENTER);
    helpLabel.setFont(new Font(null, Font.BOLD, 15));
    Component rndArea = m_myViewer.getComponent();
    rndArea.setPreferredSize(new Dimension(600, 500));
    this.setLayout(new BorderLayout());
    this.add(rndArea);
	this.add(helpLabel, BorderLayout.SOUTH);
  }
  
  public void stop() 
  {
    m_myViewer.dispose();
  }


  //
  // This is the callback function.
  // It is called when a print key is hit.
  //
  class ProcessKeyEvents extends SoEventCallbackCB
  {
	  private IViewerExaminer m_viewer;

	  public ProcessKeyEvents(IViewerExaminer viewer) { m_viewer = viewer; }

	  public void invoke(SoEventCallback node)
	  {
		  if (SoKeyboardEvent.isKeyPressEvent(node.getEvent(), SoKeyboardEvent.Keys.P))
		  {
			  System.out.println("Printing scene...");
			  System.out.flush();

			  // The export file name and type are read from the outer instance on every key press,
			  // so a file name given on the command line is used.
			  if (printToFile(m_exportFilename, m_viewer, Main.PRINTER_DPI, m_type) == false)
			  {
				  System.err.println("Cannot print image");
				  System.out.flush();
				  // The event is marked handled on failure as well, so the 'p' key is not passed
				  // on to the viewer either way.
				  node.setHandled();
			  }
			  else
			  {
				  System.out.println("  ...done printing.");
				  System.out.flush();
				  node.setHandled();
			  }
		  }
	  }
  }

  //
  // Print a scene to a file
  //
  private static boolean
  printToFile(String filename, IViewerExaminer viewer, int resolution, int print_type)
  {
  	// First step: compute size of rendered area in real-world dimensions
  	
  	// get size of screen in pixels
  	SbViewportRegion reg = new SbViewportRegion(viewer.getRenderArea().getComponent().getSize());
  	// The size is taken from the AWT component now, so the print follows the current window size
  	// rather than the preferred size set at startup.
  	SbVec2s screenResolution = reg.getViewportSizePixels();

  	SbVec2f renderSize = new SbVec2f();
  	// Screen pixels per inch converts the on-screen pixel size into inches so the printed image
  	// keeps the size of the window on screen.
  	float screenPixelFactor = SoOffscreenRenderer.getScreenPixelsPerInch();

  	// store rendered area size in inches
  	renderSize.setValue(screenResolution.getX() / screenPixelFactor,
				   screenResolution.getY() / screenPixelFactor);

  	// Second concept: compute render surface resolution from size and printer/paper resolution
  	SbVec2s renderResolution = new SbVec2s();
  	// Pixels to print are the on-screen size in inches times the printer dpi; at 96 screen pixels
  	// per inch, a 600 x 500 area at 75 dpi gives 468 x 390. The short cast wraps above 32767.
  	renderResolution.setValue((short)(renderSize.getX() * resolution),
						  	(short)(renderSize.getY() * resolution));

  	// Third concept: create an OIV viewport region and set viewport size with rendering surface resolution
  	SbViewportRegion exportVR = new SbViewportRegion();
  	exportVR.setWindowSize(renderResolution); // set the viewport size with rendering surface resolution

  	// Without this the offscreen renderer assumes screen density, and size-dependent content such
  	// as line widths and text would not scale to the printer resolution.
  	exportVR.setPixelsPerInch(resolution); // set the pixels resolution

  	SoOffscreenRenderer offRndr = new SoOffscreenRenderer(exportVR);

  	// set background color
  	offRndr.setBackgroundColor(new SbColor(0.6f, 0.7f, 0.9f));

  	// render
  	if (offRndr.render(viewer.getRenderArea().getRootSceneGraph()) == false)
  	{
  		return false;
  	}
  	
  	// Type 0 writes a BMP, any other value writes PostScript; the constructor sets 0 on Windows
  	// and 1 elsewhere.
  	if(print_type == 0)
  	{
		try
		{
    		offRndr.writeToBMP(filename);
		}
		catch(UnsupportedOperationException e)
		{
			System.err.println();
			e.printStackTrace();
			return false;
		}  	}
  	else
  	{
    	offRndr.writeToPostScript(filename);
  	}
 
    // Offscreen rendering can hold large native buffers; collecting here lets them be released
    // before the next print.
    System.gc();

  	return true;
  }
}
