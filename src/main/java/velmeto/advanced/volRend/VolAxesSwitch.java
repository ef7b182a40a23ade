/*
 * Keeps a switch whose single child is a separator of three coloured axis bars, hidden at start
 * because m_showAxes starts false. The separator is empty after construction. update() must be
 * called to build one bar and one label per axis from the current extent, and called again after
 * the extent changes.
 */
package velmeto.advanced.volRend;

import com.openinventor.inventor.SbBox3f;
import com.openinventor.inventor.nodes.SoCube;
import com.openinventor.inventor.nodes.SoMaterial;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.nodes.SoSwitch;
import com.openinventor.inventor.nodes.SoText2;
import com.openinventor.inventor.nodes.SoTranslation;
import com.openinventor.velmeto.nodes.SoVolumeData;

/** X, Y and Z axes (red, green, blue) along the edges of the volume from its minimum corner. */
public class VolAxesSwitch extends SoSwitch
{
    /**
     * Read in the constructor to choose the initial whichChild.
     */
    boolean m_showAxes = false;
    private SoVolumeData m_volData;
    private SoSeparator m_axes = new SoSeparator();

    public VolAxesSwitch(SoVolumeData volData)
    {
        m_volData = volData;
        addChild(m_axes);
        whichChild.setValue(m_showAxes ? SoSwitch.SO_SWITCH_ALL : SoSwitch.SO_SWITCH_NONE);
    }

    /** Rebuilds the axes for the current extent. */
    public void update()
    {
        // Old axes are dropped first, so repeated calls replace the bars instead of piling them
        // up.
        m_axes.removeAllChildren();
        SbBox3f extent = m_volData.extent.getValue();
        float[] min = extent.getMin().getValue(), size = extent.getSize().getValue();
        // Bar thickness is 1% of the largest extent dimension, so a 200 x 100 x 50 extent gives
        // bars 2 units thick.
        float thickness = Math.max(size[0], Math.max(size[1], size[2])) / 100;
        // Axis a gets colour channel a at 1 (0 red, 1 green, 2 blue), a bar spanning the full
        // extent along a, and thickness in the two other directions.
        for (int a = 0; a < 3; a++)
        {
            float[] color = new float[3], center = min.clone(), dims = { thickness, thickness, thickness },
                    end = new float[3];
            color[a] = 1;
            // The cube is centred, so its centre lies half the size along axis a from the minimum
            // corner, and the other coordinates stay at the minimum, which puts the bar on an
            // edge; min (0,0,0) with X size 200 gives a centre of (100,0,0).
            center[a] += size[a] / 2;
            dims[a] = size[a];
            // Translations add up inside the separator, so half the size along a, counted from the
            // bar centre, reaches the far end where the label goes.
            end[a] = size[a] / 2;
            SoMaterial material = new SoMaterial();
            material.diffuseColor.setValue(color[0], color[1], color[2]);
            SoTranslation toCenter = new SoTranslation();
            toCenter.translation.setValue(center[0], center[1], center[2]);
            SoCube line = new SoCube();
            line.width.setValue(dims[0]);
            line.height.setValue(dims[1]);
            line.depth.setValue(dims[2]);
            SoTranslation toEnd = new SoTranslation();
            toEnd.translation.setValue(end[0], end[1], end[2]);
            SoText2 label = new SoText2();
            label.string.setValue("XYZ".substring(a, a + 1));
            SoSeparator axis = new SoSeparator();
            axis.addChild(material);
            axis.addChild(toCenter);
            axis.addChild(line);
            axis.addChild(toEnd);
            axis.addChild(label);
            // Each axis has its own separator, so its material and translations do not carry over
            // into the next axis.
            m_axes.addChild(axis);
        }
    }
}
