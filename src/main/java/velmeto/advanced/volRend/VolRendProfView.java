package velmeto.advanced.volRend;

import javax.swing.JFrame;

/** Window of a data profile; VolRend hides it when it stops. */
public class VolRendProfView extends JFrame
{
    public void hideProfile()
    {
        // Hides rather than disposes, so the window can be shown again.
        setVisible(false);
    }
}
