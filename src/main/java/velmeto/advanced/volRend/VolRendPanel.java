package velmeto.advanced.volRend;

import com.openinventor.inventor.viewercomponents.awt.tools.SliderPanel;

import java.awt.Dimension;
import java.util.function.IntConsumer;

import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/** Base of the parameter panels: a titled panel; reset() is called after a data set change. */
public class VolRendPanel extends JPanel
{
    /**
     * Look and feel this panel's tree was last updated for.
     */
    private LookAndFeel m_lookAndFeel = UIManager.getLookAndFeel();

    public VolRendPanel(String title)
    {
        setBorder(new TitledBorder(new EtchedBorder(), title));
    }

    /**
     * Does nothing by default; panels whose state depends on the data override it.
     */
    public void reset()
    {
    }

    // Only the shown panel follows a change of look and feel or theme (each sets a new look and
    // feel), so a panel takes it on when it is shown again.
    public void addNotify()
    {
        super.addNotify();
        if (m_lookAndFeel != UIManager.getLookAndFeel())
        {
            m_lookAndFeel = UIManager.getLookAndFeel();
            SwingUtilities.updateComponentTreeUI(this);
        }
    }

    // A labelled integer slider that hands each new value to action.
    protected static SliderPanel slider(String text, int min, int max, int value, IntConsumer action)
    {
        SliderPanel s = new SliderPanel(min, max, value);
        s.addInfoText(text);
        s.setInfoTextSize(new Dimension(150, 31));
        s.addSliderPanelListener(new SliderPanel.Listener() {
            public void stateChanged(float v)
            {
                // The slider reports a float and the fraction is truncated; 12.7 gives 12.
                action.accept((int) v);
            }
        });
        return s;
    }
}
