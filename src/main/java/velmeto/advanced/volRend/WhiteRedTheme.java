package velmeto.advanced.volRend;

/** White Metal theme with red primaries. */
public class WhiteRedTheme extends WhiteTheme
{
    public WhiteRedTheme()
    {
        // Channel 0 is red, giving primaries (255,60,60), (255,140,140) and (255,200,200).
        super("White-Red", 60, 140, 200, 0);
    }
}
