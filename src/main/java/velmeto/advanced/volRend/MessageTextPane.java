/*
 * Appends text to the end of the pane from any thread and scrolls to it, in red for errors. A call
 * on the event thread inserts at once, and a call from any other thread is queued with
 * invokeLater, so messages sent from one thread keep their order.
 */
package velmeto.advanced.volRend;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/** Message pane of the parameter frame: errors are shown in red. */
public class MessageTextPane extends JTextPane
{
    private final SimpleAttributeSet m_errorStyle = new SimpleAttributeSet();

    public MessageTextPane()
    {
        StyleConstants.setForeground(m_errorStyle, Color.red);
    }

    public void append(String text, boolean isError)
    {
        Runnable r = () -> {
            Document doc = getDocument();
            try
            {
                // The offset is always the current length, so text is appended at the end. Null
                // attributes give the pane's default style.
                doc.insertString(doc.getLength(), text, isError ? m_errorStyle : null);
            }
            catch (BadLocationException e)
            {
                throw new IllegalStateException(e);
            }
            // Moving the caret to the end brings the newest text into view when the pane sits in a
            // scroll pane.
            setCaretPosition(doc.getLength());
        };
        if (SwingUtilities.isEventDispatchThread())
            r.run();
        else
            SwingUtilities.invokeLater(r);
    }
}
