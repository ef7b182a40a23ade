/*
 * Buffers the bytes written to it. On each flush it decodes them with the platform default charset
 * and appends the text to the message pane, flagged as error or normal output.
 */
package velmeto.advanced.volRend;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/** Stream that hands what is written to the message pane at each flush, as error or not. */
public class VolRendOutputStream extends OutputStream
{
    private final MessageTextPane m_pane;
    private final boolean m_isError;
    private final ByteArrayOutputStream m_buffer = new ByteArrayOutputStream();

    public VolRendOutputStream(MessageTextPane pane, boolean isError)
    {
        m_pane = pane;
        m_isError = isError;
    }

    public synchronized void write(int b)
    {
        // Writes and flush share one lock, so no bytes are added between the flush's toString and
        // reset and then lost.
        m_buffer.write(b);
    }

    public synchronized void write(byte[] b, int off, int len)
    {
        m_buffer.write(b, off, len);
    }

    public synchronized void flush()
    {
        // Empty flushes are skipped, so the pane gets no empty appends.
        if (m_buffer.size() == 0)
            return;
        m_pane.append(m_buffer.toString(Charset.defaultCharset()), m_isError);
        // Clearing the buffer after appending keeps the same text from being sent twice.
        m_buffer.reset();
    }
}
