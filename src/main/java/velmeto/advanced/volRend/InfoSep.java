/*
 * Builds an overlay scene made of an orthographic camera followed by three switches: the colormap
 * legend, the histogram legend and a two-line text. Each legend is a row of NUM_BARS cubes
 * coloured by samples of a transfer function's actual colour map. A node sensor rebuilds the
 * colormap legend whenever the volume transfer function changes, but the histogram legend is
 * rebuilt only when createHistoLegend is called. The show flags set the switches once in the
 * constructor, and changing a flag afterwards does not by itself change its switch.
 */
package velmeto.advanced.volRend;

import com.openinventor.inventor.SbVec3i32;
import com.openinventor.inventor.nodes.SoCube;
import com.openinventor.inventor.nodes.SoMaterial;
import com.openinventor.inventor.nodes.SoOrthographicCamera;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.nodes.SoSwitch;
import com.openinventor.inventor.nodes.SoText2;
import com.openinventor.inventor.nodes.SoTranslation;
import com.openinventor.inventor.sensors.SoNodeSensor;
import com.openinventor.ldm.nodes.SoTransferFunction;
import com.openinventor.velmeto.nodes.SoVolumeData;

import java.io.File;

/**
 * Legends drawn over the view: the volume colormap (following its transfer function), the
 * histogram legend of one transfer function (bars of its colours as high as their opacity) and
 * the annotation text on the data set.
 */
public class InfoSep extends SoSeparator
{
    private static final int NUM_BARS = 32;
    /**
     * Legend width in the camera's view units, so each bar is WIDTH / NUM_BARS = 0.05 wide.
     */
    private static final float WIDTH = 1.6f;

    boolean m_showColormap = true;
    boolean m_showHistogram = false;
    boolean m_showText = true;
    SoSwitch m_volColormapSwitch = new SoSwitch();
    SoSwitch m_volHistoSwitch = new SoSwitch();
    SoSwitch m_volTextSwitch = new SoSwitch();
    private SoVolumeData m_volData;
    private SoTransferFunction[] m_transferFunctions;
    private SoSeparator m_colormapLegend = new SoSeparator();
    private SoSeparator m_histoLegend = new SoSeparator();
    private SoText2 m_text = new SoText2();

    public InfoSep(SoVolumeData volData, SoTransferFunction transferFunction, SoTransferFunction sliceTransferFunction)
    {
        m_volData = volData;
        // Index 0 holds the volume function and index 1 the slice function, which is the numbering
        // createHistoLegend uses.
        m_transferFunctions = new SoTransferFunction[] { transferFunction, sliceTransferFunction };
        addChild(new SoOrthographicCamera());
        addChild(legend(m_volColormapSwitch, m_colormapLegend, -0.9f));
        addChild(legend(m_volHistoSwitch, m_histoLegend, 0.6f));
        SoTranslation textPosition = new SoTranslation();
        textPosition.translation.setValue(-0.95f, 0.9f, 0);
        m_volTextSwitch.addChild(textPosition);
        m_volTextSwitch.addChild(m_text);
        addChild(m_volTextSwitch);
        m_volColormapSwitch.whichChild.setValue(m_showColormap ? SoSwitch.SO_SWITCH_ALL : SoSwitch.SO_SWITCH_NONE);
        m_volHistoSwitch.whichChild.setValue(m_showHistogram ? SoSwitch.SO_SWITCH_ALL : SoSwitch.SO_SWITCH_NONE);
        m_volTextSwitch.whichChild.setValue(m_showText ? SoSwitch.SO_SWITCH_ALL : SoSwitch.SO_SWITCH_NONE);

        // The sensor fires only on later changes to the transfer function, so the next line fills
        // the legend once by hand.
        new SoNodeSensor(() -> fill(m_colormapLegend, transferFunction, false)).attach(transferFunction);
        fill(m_colormapLegend, transferFunction, false);
        createHistoLegend(0);
        updateText();
    }

    private static SoSwitch legend(SoSwitch legendSwitch, SoSeparator legend, float y)
    {
        SoTranslation position = new SoTranslation();
        // Starts each legend at x = -0.8. fill moves one bar width before each bar, so bar i is
        // centred at -0.8 + (i + 1) * 0.05, that is from -0.75 to 0.8.
        position.translation.setValue(-WIDTH / 2, y, 0);
        legendSwitch.addChild(position);
        legendSwitch.addChild(legend);
        return legendSwitch;
    }

    /** Shows the legend of the volume (0) or slice (1) transfer function. */
    public void createHistoLegend(int which)
    {
        // which must be 0 or 1, because any other value is out of the array's bounds.
        fill(m_histoLegend, m_transferFunctions[which], true);
    }

    // One bar per sampled map entry, side by side.
    private static void fill(SoSeparator legend, SoTransferFunction tf, boolean alphaHeights)
    {
        // The translations add up inside the separator, so the old bars must go first or the new
        // row would continue after them.
        legend.removeAllChildren();
        // The map holds four floats (RGBA) per entry. With 256 entries, bar 5 samples entry 5 *
        // 256 / 32 = 40, at float offset 160. With 8 entries, bars 0 to 3 all reuse entry 0, and
        // an empty map leaves the legend empty.
        float[] map = tf.actualColorMap.getValues(0);
        int numColors = map.length / 4;
        for (int i = 0; i < NUM_BARS && numColors > 0; i++)
        {
            int e = i * numColors / NUM_BARS * 4;
            SoTranslation step = new SoTranslation();
            step.translation.setValue(WIDTH / NUM_BARS, 0, 0);
            SoMaterial color = new SoMaterial();
            color.diffuseColor.setValue(map[e], map[e + 1], map[e + 2]);
            SoCube bar = new SoCube();
            bar.width.setValue(WIDTH / NUM_BARS);
            // A histogram bar is 0.3 times its alpha high, so an alpha of 0.5 gives 0.15, while
            // colormap bars are a flat 0.05.
            bar.height.setValue(alphaHeights ? 0.3f * map[e + 3] : 0.05f);
            bar.depth.setValue(0);
            legend.addChild(step);
            legend.addChild(color);
            legend.addChild(bar);
        }
    }

    /** Names the data set and its size. */
    public void updateText()
    {
        SbVec3i32 dim = m_volData.data.getSize();
        // Clearing first drops any lines left over from the previous data set before the two new
        // lines are written.
        m_text.string.setNum(0);
        // Only the last path element of the file name is shown, not its directories.
        m_text.string.setValues(0, new String[] { new File(m_volData.fileName.getValue()).getName(),
            "Dimensions: " + dim.getX() + " x " + dim.getY() + " x " + dim.getZ() });
    }
}
