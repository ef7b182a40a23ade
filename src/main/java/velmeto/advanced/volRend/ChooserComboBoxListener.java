package velmeto.advanced.volRend;

/** Told the index of the colormap chosen in a colormap panel. */
public interface ChooserComboBoxListener
{
    /**
     * state is the combo box index, in the order of ColormapPanel's item list.
     */
    void itemSelectedChanged(int state);
}
