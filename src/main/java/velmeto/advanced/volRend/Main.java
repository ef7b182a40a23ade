package velmeto.advanced.volRend;

import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.viewercomponents.awt.IViewerExaminer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.SwingUtilities;

import util.Example;
import util.ViewerComponentsFactory;

/** Volume rendering example: VolRend's scene in a viewer, with its parameter frame beside it. */
public class Main extends Example
{
    VolRend m_volRend;
    IViewerExaminer m_viewer;
    VolRendParamFrame m_paramFrame;

    public static void main(String[] args)
    {
        // Built and shown on the event thread, where the message pane is written.
        SwingUtilities.invokeLater(() -> new Main().demoMain("Volume Rendering"));
    }

    @Override
    public void start()
    {
        m_volRend = new VolRend();
        // The scene is built before the viewer, so setUpViewer gets the finished root.
        SoSeparator root = m_volRend.makeSceneGraph();
        m_viewer = ViewerComponentsFactory.createViewerExaminer();
        m_volRend.setUpViewer(m_viewer, root);

        Component c = m_viewer.getComponent();
        c.setPreferredSize(new Dimension(480, 480));
        setLayout(new BorderLayout());
        add(c);

        // Once the viewer's window is shown, it moves to the left edge and the parameter frame
        // opens beside it.
        m_paramFrame = new VolRendParamFrame(m_volRend);
        // Places and shows the parameter frame whenever this panel is showing and the frame is
        // hidden.
        addHierarchyListener(e -> {
            if (isShowing() && !m_paramFrame.isVisible())
            {
                Window w = SwingUtilities.getWindowAncestor(this);
                w.setLocation(0, w.getY());
                // The parameter frame starts where the viewer's window ends.
                m_paramFrame.setLocation(w.getWidth(), w.getY());
                m_paramFrame.setVisible(true);
            }
        });
    }

    @Override
    public void stop()
    {
        // The volume is stopped before its windows are disposed.
        m_volRend.stop();
        m_paramFrame.dispose();
        m_viewer.dispose();
    }
}
