package velmeto.advanced.volRend;

/** White Metal theme with green primaries. */
public class WhiteGreenTheme extends WhiteTheme
{
    public WhiteGreenTheme()
    {
        // Channel 1 is green, giving primaries (60,255,60), (140,255,140) and (200,255,200).
        super("White-Green", 60, 140, 200, 1);
    }
}
