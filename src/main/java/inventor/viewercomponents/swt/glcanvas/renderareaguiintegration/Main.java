/*
 * Opens an SWT shell holding an examiner viewer and a File menu, then runs the SWT event loop
 * until the shell is closed. main creates the display and shell, places the viewer, builds the
 * menu, and after the loop frees the shared SWT resources and the display. The menu can load a
 * chosen .iv file into the viewer, start IvTune on its root, or exit.
 */
package inventor.viewercomponents.swt.glcanvas.renderareaguiintegration;

import com.openinventor.inventor.SoPreferences;
import com.openinventor.inventor.viewercomponents.swt.glcanvas.viewers.ViewerExaminer;
import com.openinventor.inventor.viewercomponents.swt.tools.SWTResourceManager;
import com.openinventor.ivtune.SoIvTune;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public class Main
{
    /**
     * Static so the anonymous menu listeners can reach it; main assigns it before buildMenu
     * registers them.
     */
    private static ViewerExaminer viewer;

    public static void main(String[] args)
    {
        Display display = new Display();

        Shell shell = new Shell(display);
        shell.setSize(700, 600);
        shell.setText("Simple SWT viewer");

        // Two grid columns that are not forced to equal width.
        GridLayout gridLayout = new org.eclipse.swt.layout.GridLayout(2, false);
        shell.setLayout(gridLayout);

        //Create viewer
        viewer = new ViewerExaminer(shell);


        //Add menu
        buildMenu(shell);


        shell.open();
        // readAndDispatch returns false when no event is pending, and sleep then blocks until one
        // arrives instead of spinning.
        while (!shell.isDisposed())
        {
            if (!display.readAndDispatch()) display.sleep();
        }

        // Runs only after the shell is closed; the shared SWT resources are freed before the
        // display they belong to.
        SWTResourceManager.dispose();
        display.dispose();
    }


    private static void buildMenu(Shell shell)
    {
        Menu menuBar = new Menu(shell, SWT.BAR);
        shell.setMenuBar(menuBar);
        MenuItem menuItem;

        menuItem = new MenuItem(menuBar, SWT.CASCADE);
        menuItem.setText("File");

        Menu pulldownMenu = new Menu(menuItem);
        menuItem.setMenu(pulldownMenu);

        menuItem = new MenuItem(pulldownMenu, SWT.NONE);
        menuItem.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                String[] filterNames = new String[]{"Iv Files"};
                String[] filterExt = new String[]{"*.iv"};

                FileDialog dialog = new FileDialog(shell, SWT.OPEN);
                dialog.setFilterNames(filterNames);
                dialog.setFilterExtensions(filterExt);
                dialog.setFilterPath(SoPreferences.getValue("OIVJHOME") + File.separator + "data" + File.separator + "models");

                // open returns null when the dialog is cancelled, so nothing is loaded in that
                // case; otherwise the viewer reads the file itself.
                String path = dialog.open();
                if (path != null)
                {
                    viewer.loadSceneGraph(path);
                }
            }
        });
        menuItem.setImage(null);
        menuItem.setText("Open");

        menuItem = new MenuItem(pulldownMenu, SWT.NONE);
        menuItem.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                // Shows IvTune on whichever root the viewer currently holds.
                SoIvTune.start(viewer.getRenderArea().getRootSceneGraph());
            }
        });
        menuItem.setImage(null);
        menuItem.setText("Run IvTune");

        // The separator sets Exit apart from Open and Run IvTune.
        new MenuItem(pulldownMenu, SWT.SEPARATOR);

        menuItem = new MenuItem(pulldownMenu, SWT.NONE);
        menuItem.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                // Ends the JVM from inside the event loop with status 0.
                System.exit(0);
            }
        });
        menuItem.setImage(null);
        menuItem.setText("Exit");
    }
}
