/*
 * Holds one checkbox, initially selected, inside a titled etched border. The panel applies nothing
 * itself: registered ItemListeners read each toggle from the event.
 */
package velmeto.advanced.volRend;

import java.awt.FlowLayout;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/** Linear or nearest interpolation; selected means linear. */
public class InterpolationPanel extends JPanel
{
    /**
     * Listeners are added after construction, so none of them hears this initial selected state.
     */
    private JCheckBox m_linear = new JCheckBox("Linear", true);

    public InterpolationPanel()
    {
        super(new FlowLayout(FlowLayout.LEFT));
        setBorder(new TitledBorder(new EtchedBorder(), "Interpolation"));
        add(m_linear);
    }

    public void addLinearInterpolationListener(ItemListener l)
    {
        m_linear.addItemListener(l);
    }
}
