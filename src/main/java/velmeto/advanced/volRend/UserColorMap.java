package velmeto.advanced.volRend;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.Scanner;

/**
 * A colormap read from a text file: the number of entries and of components per entry (1 alpha,
 * 2 luminance and alpha, 4 RGBA), then the values in 0..1, entry after entry. Text after a '#' is a
 * comment. A file that cannot be read leaves no entries and null values.
 */
public class UserColorMap
{
    int m_numEntries;
    int m_numComps;
    float[] m_values;

    public UserColorMap(String fileName)
    {
        // Comments are stripped before tokenizing; '.' stops at a line break, so a '#' drops only
        // the rest of its own line.
        try (Scanner in = new Scanner(Files.readString(Paths.get(fileName)).replaceAll("#.*", "")))
        {
            // Root locale so values parse with a '.' decimal point whatever the default locale.
            in.useLocale(Locale.ROOT);
            int numEntries = in.nextInt();
            int numComps = in.nextInt();
            // For example, 256 entries of 4 components need 1024 values.
            float[] values = new float[numEntries * numComps];
            for (int i = 0; i < values.length; i++)
                values[i] = in.nextFloat();
            // Extra tokens reject the whole file. The fields are set only after every check, so
            // any failure leaves 0, 0 and null.
            if (in.hasNext())
                throw new IllegalArgumentException("more than " + values.length + " values");
            m_numEntries = numEntries;
            m_numComps = numComps;
            m_values = values;
        }
        catch (Exception e)
        {
            System.err.println("Cannot read colormap " + fileName + ": " + e);
        }
    }
}
