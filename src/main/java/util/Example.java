package util;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Base panel of the examples: start() builds the panel's content, stop() releases it.
 */
public abstract class Example extends JPanel
{
  public abstract void start();

  public abstract void stop();

  /**
   * Opens a frame titled title holding this panel, starts the example and shows the frame.
   * Closing the window stops the example and ends the program; that close handling is the frame's
   * first window listener, which callers may invoke directly.
   */
  public void demoMain(String title)
  {
    final JFrame frame = new JFrame(title);
    // Closing does nothing by itself, so the listener below decides the order: stop, then dispose,
    // then exit.
    frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    frame.addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowClosing(WindowEvent e)
      {
        stop();
        frame.dispose();
        System.exit(0);
      }
    });
    frame.add(this);
    // start() runs before pack(), so the content it adds counts in the frame's size.
    start();
    frame.pack();
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
  }
}
