package velmeto.advanced.volRend;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/** Metal theme on white with three shades of one colour as primaries. */
class WhiteTheme extends DefaultMetalTheme
{
    private final String m_name;
    private final ColorUIResource m_primary1, m_primary2, m_primary3;
    private final ColorUIResource m_white = new ColorUIResource(255, 255, 255);
    private final ColorUIResource m_secondary = new ColorUIResource(170, 170, 170);

    WhiteTheme(String name, int dark, int middle, int light, int channel)
    {
        m_name = name;
        m_primary1 = colour(dark, channel);
        m_primary2 = colour(middle, channel);
        m_primary3 = colour(light, channel);
    }

    // Grey level g with its colour channel (0 red, 1 green, 2 blue) pushed to full intensity.
    private static ColorUIResource colour(int g, int channel)
    {
        int[] c = { g, g, g };
        // A channel outside 0..2 throws. For example, g 140 on channel 1 gives (140, 255, 140).
        c[channel] = 255;
        return new ColorUIResource(c[0], c[1], c[2]);
    }

    public String getName() { return m_name; }
    protected ColorUIResource getPrimary1() { return m_primary1; }
    protected ColorUIResource getPrimary2() { return m_primary2; }
    protected ColorUIResource getPrimary3() { return m_primary3; }
    /**
     * Only the primaries and secondaries 2 and 3 are replaced; every other colour keeps the
     * DefaultMetalTheme value.
     */
    protected ColorUIResource getSecondary2() { return m_secondary; }
    protected ColorUIResource getSecondary3() { return m_white; }
}
