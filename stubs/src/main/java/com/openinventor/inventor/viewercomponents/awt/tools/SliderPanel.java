// Stand-in for the toolkit's slider panel: a Swing slider with an optional label and a text field
// showing the value (a number typed there and entered moves the slider); listeners hear each change.
package com.openinventor.inventor.viewercomponents.awt.tools;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

public class SliderPanel extends JPanel
{
  public static abstract class Listener
  {
    public abstract void stateChanged(float value);
  }

  private final JSlider slider;
  private final JTextField field = new JTextField(6);
  private final JLabel label = new JLabel();
  private final int decimals;
  private final float scale;
  private final List<Listener> listeners = new ArrayList<>();
  private float last;

  public SliderPanel(int min, int max, int value) { this(min, max, value, 0); }

  // The slider moves in steps of 10^-numDecimals.
  public SliderPanel(float min, float max, float value, int numDecimals)
  {
    super(new FlowLayout());
    decimals = numDecimals;
    scale = (float) Math.pow(10, numDecimals);
    slider = new JSlider(Math.round(min * scale), Math.round(max * scale), Math.round(value * scale));
    last = slider.getValue() / scale;
    field.setText(format(value));
    // Listeners hear of a new value only (not of a new range that keeps the value).
    slider.addChangeListener(e -> {
      float v = slider.getValue() / scale;
      field.setText(format(v));
      if ( v == last )
        return;
      last = v;
      for ( Listener l : new ArrayList<>(listeners) )
        l.stateChanged(v);
    });
    field.addActionListener(e -> {
      try { setSliderValue(Float.parseFloat(field.getText().trim())); }
      catch ( NumberFormatException x ) { field.setText(format(slider.getValue() / scale)); }
    });
    add(slider);
    add(field);
  }

  private String format(float v) { return String.format(Locale.ROOT, "%." + decimals + "f", v); }

  public void addInfoText(String text)
  {
    label.setText(text);
    add(label, 0);
  }

  public void setInfoTextSize(Dimension d) { label.setPreferredSize(d); }
  public void setSliderSize(Dimension d) { slider.setPreferredSize(d); }
  public void setSliderValue(float v) { slider.setValue(Math.round(v * scale)); }
  public void setSliderMax(float max) { slider.setMaximum(Math.round(max * scale)); }
  public void addSliderPanelListener(Listener l) { listeners.add(l); }
}
