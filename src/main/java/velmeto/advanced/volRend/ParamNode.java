package velmeto.advanced.volRend;

import javax.swing.JPanel;

/** Node of the parameter tree: the label shown in the tree and the panel shown when selected. */
public class ParamNode
{
    private String m_name;
    private JPanel m_panel;

    public ParamNode(String name)
    {
        this(name, null);
    }

    public ParamNode(String name, JPanel panel)
    {
        m_name = name;
        m_panel = panel;
    }

    public JPanel getPanel()
    {
        return m_panel;
    }

    public void setPanel(JPanel panel)
    {
        m_panel = panel;
    }

    public String toString()
    {
        // The tree shows this string as the node's label.
        return m_name;
    }
}
