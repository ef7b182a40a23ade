package velmeto.advanced.volRend;

import com.openinventor.inventor.SbBox3f;
import com.openinventor.inventor.SbBox3i32;
import com.openinventor.inventor.SbColor;
import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.SbVec3i32;
import com.openinventor.inventor.nodes.SoCube;
import com.openinventor.inventor.nodes.SoDrawStyle;
import com.openinventor.inventor.nodes.SoMaterial;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.nodes.SoSwitch;
import com.openinventor.inventor.nodes.SoTransform;
import com.openinventor.inventor.nodes.SoTranslation;
import com.openinventor.inventor.sensors.SoNodeSensor;
import com.openinventor.ldm.nodes.SoROI;
import com.openinventor.velmeto.nodes.SoVolumeData;

/**
 * Wire box around the ROI box or the sub-volume of an ROI. The box is built in voxels; the initial
 * transform maps voxels to the volume's extent and a translation can shift the box (in voxels).
 */
public class ROIBBoxSwitch extends SoSwitch
{
    private SoVolumeData m_volData;
    private SoROI m_roi;
    private boolean m_isBox;
    private SoTransform m_initTransform = new SoTransform();
    private SoTranslation m_translation = new SoTranslation();
    private SoTranslation m_center = new SoTranslation();
    private SoCube m_cube = new SoCube();
    private float[] m_bounds = new float[6];

    public ROIBBoxSwitch(SoVolumeData volData, SoROI roi, boolean isBox, SbColor color)
    {
        m_volData = volData;
        m_roi = roi;
        m_isBox = isBox;
        SoDrawStyle style = new SoDrawStyle();
        style.style.setValue(SoDrawStyle.Styles.LINES);
        SoMaterial material = new SoMaterial();
        material.diffuseColor.setValue(color);
        SoSeparator box = new SoSeparator();
        // Order matters: the voxel-to-extent mapping applies last, so the translation and the cube
        // sizes below are in voxels.
        box.addChild(m_initTransform);
        box.addChild(m_translation);
        box.addChild(style);
        box.addChild(material);
        box.addChild(m_center);
        box.addChild(m_cube);
        addChild(box);
        // Refits the box whenever the ROI changes.
        new SoNodeSensor(this::update).attach(roi);
        updateInitTransform();
        update();
    }

    /** Maps voxel coordinates to the current volume's extent. */
    public void updateInitTransform()
    {
        SbBox3f extent = m_volData.extent.getValue();
        float[] size = extent.getSize().getValue();
        int[] dim = m_volData.data.getSize().getValue();
        m_initTransform.translation.setValue(extent.getMin());
        // Scale per axis is extent size over voxel count: 10 units over 100 voxels gives 0.1 per
        // voxel.
        m_initTransform.scaleFactor.setValue(size[0] / dim[0], size[1] / dim[1], size[2] / dim[2]);
    }

    /** Fits the box to the voxels of the ROI box or sub-volume, bounds included. */
    public void update()
    {
        SbBox3i32 b = m_isBox ? m_roi.box.getValue() : m_roi.subVolume.getValue();
        int[] min = b.getMin().getValue(), max = b.getMax().getValue();
        for (int i = 0; i < 3; i++)
        {
            m_bounds[i] = min[i];
            // max is an inclusive voxel index, so voxels 10 to 19 span 10 units, from 10 to 20.
            m_bounds[i + 3] = max[i] + 1;
        }
        // SoCube is centred on its origin, so it is moved to the box centre.
        m_center.translation.setValue((m_bounds[0] + m_bounds[3]) / 2, (m_bounds[1] + m_bounds[4]) / 2,
                                      (m_bounds[2] + m_bounds[5]) / 2);
        m_cube.width.setValue(m_bounds[3] - m_bounds[0]);
        m_cube.height.setValue(m_bounds[4] - m_bounds[1]);
        m_cube.depth.setValue(m_bounds[5] - m_bounds[2]);
    }

    /** Minimum then maximum corner of the box, in voxels. */
    public float[] getBBoxBounds()
    {
        // A copy, so callers cannot change the stored bounds.
        return m_bounds.clone();
    }

    public void setTranslation(SbVec3f translation)
    {
        m_translation.translation.setValue(translation);
    }

    public void resetTranslation()
    {
        m_translation.translation.setValue(0, 0, 0);
    }
}
