/*
 * Holds a switch, shown at start, whose separator draws a cube in line style, giving a wire box.
 * The cube keeps its default size until update() moves it to the extent's centre and sets its
 * width, height and depth to the extent's size, so update() is called again whenever the extent
 * changes.
 */
package velmeto.advanced.volRend;

import com.openinventor.inventor.SbBox3f;
import com.openinventor.inventor.nodes.SoCube;
import com.openinventor.inventor.nodes.SoDrawStyle;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.nodes.SoSwitch;
import com.openinventor.inventor.nodes.SoTranslation;
import com.openinventor.velmeto.nodes.SoVolumeData;

/** Wire box around the volume's extent. */
public class VolBBoxSwitch extends SoSwitch
{
    boolean m_showBBox = true;
    private SoVolumeData m_volData;
    private SoTranslation m_center = new SoTranslation();
    private SoCube m_box = new SoCube();

    public VolBBoxSwitch(SoVolumeData volData)
    {
        m_volData = volData;
        SoDrawStyle style = new SoDrawStyle();
        // LINES draws only the cube's edges, so the volume inside stays visible.
        style.style.setValue(SoDrawStyle.Styles.LINES);
        SoSeparator sep = new SoSeparator();
        sep.addChild(style);
        sep.addChild(m_center);
        sep.addChild(m_box);
        addChild(sep);
        whichChild.setValue(m_showBBox ? SoSwitch.SO_SWITCH_ALL : SoSwitch.SO_SWITCH_NONE);
    }

    /** Fits the box to the current extent. */
    public void update()
    {
        SbBox3f extent = m_volData.extent.getValue();
        float[] size = extent.getSize().getValue();
        // SoCube is centred on the origin, so translating it to the extent centre lines its faces
        // up with the extent bounds.
        m_center.translation.setValue(extent.getCenter());
        m_box.width.setValue(size[0]);
        m_box.height.setValue(size[1]);
        m_box.depth.setValue(size[2]);
    }
}
