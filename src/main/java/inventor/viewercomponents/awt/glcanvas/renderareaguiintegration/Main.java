/*
 * Embeds an AWT canvas examiner viewer under a Swing menu bar and loads an Inventor scene into it.
 * start builds the menu, reads a default model and places it behind a gradient background. After
 * that the File menu can replace the scene with a chosen .iv file, open IvTune on the current
 * root, or exit. Both startup and Open use readSceneGraph, which prints a message and returns null
 * on any failure. start then shows the background alone, and Open keeps the current scene.
 */
package inventor.viewercomponents.awt.glcanvas.renderareaguiintegration;

import com.openinventor.inventor.SoDB;
import com.openinventor.inventor.SoInput;
import com.openinventor.inventor.SoPreferences;
import com.openinventor.inventor.nodes.SoGradientBackground;
import com.openinventor.inventor.nodes.SoNode;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.viewercomponents.awt.glcanvas.viewers.ViewerExaminer;
import com.openinventor.ivtune.SoIvTune;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import util.Example;

public class Main extends Example
{
    /**
     * Set in start and read later by the menu listeners and by stop, which therefore must not run
     * before start.
     */
    private ViewerExaminer viewer;

    public static void main(String args[])
    {
        new Main().demoMain("Simple AWT viewer");
    }

    @Override
    public void start()
    {
        setLayout(new BorderLayout());

        // The menu is built before the viewer exists; its listeners read the viewer field only
        // when they are clicked.
        JMenuBar menuBar = buildMenu();
        add(menuBar, BorderLayout.NORTH);

        viewer = new ViewerExaminer();
        // If the file cannot be read this is null, and the view shows the background alone.
        SoNode node = readSceneGraph("$OIVJHOME/data/models/chair.iv");

        //Add a gradient background
        SoSeparator root = new SoSeparator();
        root.addChild(new SoGradientBackground());
        if (node != null)
            root.addChild(node);
        viewer.setSceneGraph(root);
        viewer.viewAll();
        viewer.setPreferredSize(new Dimension(500, 500));

        add(viewer, BorderLayout.CENTER);
    }

    @Override
    public void stop()
    {
        viewer.dispose();
    }

    private JMenuBar buildMenu()
    {
        // Lightweight Swing popups would be painted beneath the heavyweight OpenGL canvas, so
        // menus use heavyweight popups; this must run before any menu is shown.
        JPopupMenu.setDefaultLightWeightPopupEnabled(false);
        JMenuBar menuBar;

        JMenu fileMenu;
        JMenuItem menuItem;

        menuBar = new JMenuBar();

        //Build the first menu.
        fileMenu = new JMenu("File");
        menuBar.add(fileMenu);

        javax.swing.filechooser.FileFilter ivFileFilter = new javax.swing.filechooser.FileFilter()
        {
            @Override
            public String getDescription()
            {
                return "Open-Inventor files";
            }

            @Override
            public boolean accept(File file)
            {
                if (file == null)
                {
                    return false;
                }
                // Directories pass so the user can browse into them. File names are lower-cased
                // before matching, so "CHAIR.IV" is accepted as well as "chair.iv".
                if (file.isDirectory())
                {
                    return true;
                }
                return file.getName().toLowerCase().endsWith(".iv");
            }
        };

        final JFileChooser ivFileChooser = new JFileChooser(new File(SoPreferences.getValue("OIVJHOME") + File.separator + "data" + File.separator + "models"));
        ivFileChooser.setFileFilter(ivFileFilter);
        // With the accept-all filter removed, the .iv filter is the only choice the dialog offers.
        ivFileChooser.removeChoosableFileFilter(ivFileChooser.getAcceptAllFileFilter());

        final JMenuItem open = new JMenuItem("Open");
        fileMenu.add(open);
        open.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent actionEvent)
            {
                // Cancel or a dialog error returns without touching the scene.
                if (ivFileChooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION)
                {
                    return;
                }
                // A loaded file replaces the whole scene, so the gradient background from start is
                // not kept; a file that cannot be read leaves the current scene unchanged.
                SoNode node = readSceneGraph(ivFileChooser.getSelectedFile().getAbsolutePath());
                if (node == null)
                {
                    return;
                }

                viewer.setSceneGraph(node);
                viewer.viewAll();
            }
        });

        menuItem = new JMenuItem("Run IvTune");
        fileMenu.add(menuItem);
        menuItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent actionEvent)
            {
                // Inspects whatever root the viewer shows now, either the start scene or the last
                // file loaded.
                SoIvTune.start(viewer.getRenderArea().getRootSceneGraph());
            }
        });

        menuItem = new JMenuItem("Exit");
        menuItem.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent actionEvent)
            {
                // Ends the JVM at once with status 0.
                System.exit(0);
            }
        });
        fileMenu.add(menuItem);

        return menuBar;
    }


    /**
     * Read a .iv file.
     */
    private static SoNode readSceneGraph(String ivFilename)
    {
        // Read a Scene Graph from a file
        SoSeparator root = null;

        // Open the input file
        SoInput myInput = new SoInput();
        // If opening fails, no file is open, so this path returns without closing anything.
        if (!myInput.openFile(ivFilename))
        {
            System.err.println("Cannot open file " + ivFilename);
            return null;
        }

        // Read the whole file into the database
        root = SoDB.readAll(myInput);
        // readAll returns null when parsing fails; the open file is still closed before null is
        // returned.
        if (root == null)
        {
            System.err.println("Problem reading file");
            myInput.closeFile();
            return null;
        }

        // Close the file
        myInput.closeFile();

        return root;
    }
}
