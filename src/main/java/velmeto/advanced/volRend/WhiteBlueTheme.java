package velmeto.advanced.volRend;

/** White Metal theme with blue primaries. */
public class WhiteBlueTheme extends WhiteTheme
{
    public WhiteBlueTheme()
    {
        // Channel 2 is blue, giving primaries (60,60,255), (140,140,255) and (200,200,255).
        super("White-Blue", 60, 140, 200, 2);
    }
}
