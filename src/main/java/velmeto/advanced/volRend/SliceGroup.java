package velmeto.advanced.volRend;

import com.openinventor.inventor.SbBox3f;
import com.openinventor.inventor.SbPlane;
import com.openinventor.inventor.SbVec3f;
import com.openinventor.inventor.SbVec3i32;
import com.openinventor.inventor.SoPath;
import com.openinventor.inventor.draggers.SoJackDragger;
import com.openinventor.inventor.nodes.SoGroup;
import com.openinventor.inventor.nodes.SoSeparator;
import com.openinventor.inventor.nodes.SoSwitch;
import com.openinventor.inventor.nodes.SoVertexProperty;
import com.openinventor.inventor.sensors.SoNodeSensor;
import com.openinventor.velmeto.draggers.SoOrthoSliceDragger;
import com.openinventor.velmeto.nodes.SoObliqueSlice;
import com.openinventor.velmeto.nodes.SoOrthoSlice;
import com.openinventor.velmeto.nodes.SoVolumeData;
import com.openinventor.velmeto.nodes.SoVolumeFaceSet;
import com.openinventor.velmeto.nodes.SoVolumeShape;

/**
 * The slices of the volume: ortho slices (each in its own switch) with a switch of their
 * draggers, the oblique slice that follows its jack dragger, and a volume geometry node.
 */
public class SliceGroup extends SoGroup
{
    float m_scaleFactor;
    SoOrthoSlice[] m_orthoTab = new SoOrthoSlice[0];
    SoSwitch m_volRenderOrthSliceSwitch = new SoSwitch();
    SoSwitch m_switchForOrthoDragger = new SoSwitch();
    SoJackDragger m_draggerObliSlice = new SoJackDragger();
    SoSwitch m_obliDraggerSwitch = new SoSwitch();
    SoObliqueSlice m_obliSlice = new SoObliqueSlice();
    SoSwitch m_volRenderObliSliceSwitch = new SoSwitch();
    VolumeGeometry m_volGeom = new VolumeGeometry();
    SoSwitch m_volRenderVolGeomSwitch = new SoSwitch();
    private SoVolumeData m_volData;

    public SliceGroup(SoVolumeData volData)
    {
        m_volData = volData;
        float[] size = volData.extent.getValue().getSize().getValue();
        // Dragger size is 0.4 of the mean extent side: sides 10, 20 and 30 give 8.
        m_scaleFactor = (size[0] + size[1] + size[2]) / 3.0f * 0.4f;
        m_draggerObliSlice.scaleFactor.setValue(m_scaleFactor, m_scaleFactor, m_scaleFactor);
        // The oblique plane follows every move of the jack dragger.
        new SoNodeSensor(this::updateObliquePlane).attach(m_draggerObliSlice);

        m_obliDraggerSwitch.addChild(m_draggerObliSlice);
        m_obliDraggerSwitch.whichChild.setValue(0);
        m_volRenderObliSliceSwitch.addChild(m_obliDraggerSwitch);
        m_volRenderObliSliceSwitch.addChild(m_obliSlice);
        m_volRenderVolGeomSwitch.addChild(m_volGeom);
        // All ortho draggers are shown until createOrthoSlices sets draggerWhich.
        m_switchForOrthoDragger.whichChild.setValue(SoSwitch.SO_SWITCH_ALL);

        addChild(m_volRenderOrthSliceSwitch);
        addChild(m_volRenderObliSliceSwitch);
        addChild(m_volRenderVolGeomSwitch);
        // Moving the dragger here lets the sensor above set the first oblique plane.
        resetGeometry();
    }

    /** Adds the switch of the ortho slice draggers to root, where the draggers live. */
    public void addOrthoDraggerSwitch(SoSeparator root)
    {
        // The dragger paths built in createOrthoSlices run root, this group, ...; this group must
        // be a direct child of root.
        root.addChild(m_switchForOrthoDragger);
    }

    /**
     * Replaces the ortho slices by nbSlices slices along Z, evenly spaced, each with a dragger
     * reaching it by a path from root; draggerWhich is the dragger switch's whichChild.
     */
    public void createOrthoSlices(int nbSlices, int draggerWhich, SoSeparator root)
    {
        // Old slices and draggers are dropped and m_orthoTab is replaced, so the panels see the
        // new count.
        m_volRenderOrthSliceSwitch.removeAllChildren();
        m_switchForOrthoDragger.removeAllChildren();
        SbVec3i32 dim = m_volData.data.getSize();
        m_orthoTab = new SoOrthoSlice[nbSlices];
        for (int i = 0; i < nbSlices; i++)
        {
            SoOrthoSlice slice = new SoOrthoSlice();
            slice.axis.setValue(SoOrthoSlice.AxisType.Z);
            // Evenly spaced with none on the faces: 3 slices in 100 voxels sit at 25, 50 and 75.
            slice.sliceNumber.setValue((i + 1) * dim.getZ() / (nbSlices + 1));
            SoSwitch sliceSwitch = new SoSwitch();
            // Each slice has its own switch, so a panel can hide it alone.
            sliceSwitch.whichChild.setValue(0);
            sliceSwitch.addChild(slice);
            m_volRenderOrthSliceSwitch.addChild(sliceSwitch);
            m_orthoTab[i] = slice;

            // The dragger moves the slice at the end of this path, so the path must follow the
            // real parent chain from root.
            SoPath path = new SoPath(root);
            path.regular.append(this);
            path.regular.append(m_volRenderOrthSliceSwitch);
            path.regular.append(sliceSwitch);
            path.regular.append(slice);
            SoOrthoSliceDragger dragger = new SoOrthoSliceDragger();
            dragger.orthoSlicePath.setValue(path);
            // Dimension and extent are those of the current data; other data needs new slices.
            dragger.volumeDimension.setValue(dim);
            dragger.volumeExtent.setValue(m_volData.extent.getValue());
            m_switchForOrthoDragger.addChild(dragger);
        }
        // Set after the draggers are added, so an index refers to one of them.
        m_switchForOrthoDragger.whichChild.setValue(draggerWhich);
    }

    /** Puts the oblique slice in the middle of the volume and fits the volume geometry to it. */
    public void resetGeometry()
    {
        SbBox3f extent = m_volData.extent.getValue();
        // No rotation, so the plane's normal starts along Y.
        m_draggerObliSlice.rotation.setValue(new SbVec3f(0, 0, 1), 0);
        m_draggerObliSlice.translation.setValue(extent.getCenter());
        m_volGeom.fit(extent);
    }

    // The oblique slice's plane goes through the dragger's position, normal to its rotated Y axis.
    private void updateObliquePlane()
    {
        // The plane normal is the dragger's Y axis after rotation: with no rotation it is (0, 1,
        // 0).
        SbVec3f normal = m_draggerObliSlice.rotation.getValue().multVec(new SbVec3f(0, 1, 0));
        m_obliSlice.plane.setValue(new SbPlane(normal, m_draggerObliSlice.translation.getValue()));
    }

    /** A face across the volume from one bottom edge to the opposite top edge, textured by it. */
    static class VolumeGeometry extends SoVolumeFaceSet
    {
        private SoVertexProperty m_vertices = new SoVertexProperty();

        VolumeGeometry()
        {
            // One face of four vertices.
            numVertices.setValue(4);
            vertexProperty.setValue(m_vertices);
        }

        void fit(SbBox3f box)
        {
            float[] a = box.getMin().getValue(), b = box.getMax().getValue();
            // For a box from (0,0,0) to (1,1,1) the corners are (0,0,0), (1,0,1), (1,1,1) and
            // (0,1,0): a diagonal quad through the volume.
            m_vertices.vertex.setValues(0, new SbVec3f[] { new SbVec3f(a[0], a[1], a[2]), new SbVec3f(b[0], a[1], b[2]),
                                                           new SbVec3f(b[0], b[1], b[2]), new SbVec3f(a[0], b[1], a[2]) });
        }

        void setVolumeGeometryClipping(boolean clip)
        {
            clipGeometry.setValue(clip);
        }

        void setVolumeGeometryInterpolation(boolean linear)
        {
            interpolation.setValue(linear ? SoVolumeShape.Interpolations.LINEAR : SoVolumeShape.Interpolations.NEAREST);
        }

        void setVolumeGeometryOffset(float value)
        {
            offset.setValue(value);
        }
    }
}
