/*
 * Checks VolRend's transfer function helpers and the UserColorMap reader. updateOpaqueRegion and
 * doCmapChange work on a fresh SoTransferFunction, and the test reads back its actual color map,
 * whose entries are four floats with alpha last. User maps are written to temporary files as a
 * header line of entry and component counts followed by the values. The LDM panel's reset is
 * checked on a 200 by 16 by 16 volume.
 */
package velmeto.advanced.volRend;

import static org.junit.Assert.*;

import com.openinventor.inventor.SbVec3i32;
import com.openinventor.ldm.nodes.SoTransferFunction;
import com.openinventor.velmeto.nodes.SoVolumeData;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class VolRendRulesTest
{
    static float alpha(SoTransferFunction tf, int entry)
    {
        // Each entry takes four floats, so its alpha is at 4 * entry + 3.
        return tf.actualColorMap.getValueAt(4 * entry + 3);
    }

    @Test
    public void updateOpaqueRegionClearsOutsideTheRangeOrInsideItWhenInverted()
    {
        VolRend v = new VolRend();
        SoTransferFunction tf = new SoTransferFunction();
        v.updateOpaqueRegion(tf, 10, 20, false);
        assertEquals(0, alpha(tf, 9), 0);
        // Both ends, 10 and 20, lie inside the opaque range.
        assertEquals(1, alpha(tf, 10), 0);
        assertEquals(1, alpha(tf, 20), 0);
        assertEquals(0, alpha(tf, 21), 0);
        tf = new SoTransferFunction();
        // Inverted, the range 10 to 20 becomes transparent and the rest opaque.
        v.updateOpaqueRegion(tf, 10, 20, true);
        assertEquals(1, alpha(tf, 9), 0);
        assertEquals(0, alpha(tf, 10), 0);
        assertEquals(0, alpha(tf, 20), 0);
        assertEquals(1, alpha(tf, 21), 0);
    }

    @Test
    public void doCmapChangeLoadsAUserMapByItsComponentsAndKeepsTheMapWithoutOne() throws Exception
    {
        VolRend v = new VolRend();
        SoTransferFunction tf = new SoTransferFunction();
        // Map choice 3 selects the predefined blue-red map.
        v.doCmapChange(3, tf);
        assertEquals(SoTransferFunction.PredefColorMaps.BLUE_RED.getValue(), (int) tf.predefColorMap.getValue());

        File f = File.createTempFile("map", ".txt");
        // The header 3 2 means three entries of two components each; the first line is a comment
        // and is skipped.
        Files.writeString(f.toPath(), "# luminance and alpha\n3 2\n0 0\n.5 .25\n1 1\n");
        v.m_userColorMapName = f.getPath();
        // Choice 8 loads the user map named in m_userColorMapName.
        v.doCmapChange(8, tf);
        assertEquals(SoTransferFunction.ColorMapTypes.LUM_ALPHA.getValue(), (int) tf.colorMapType.getValue());
        // Entry 1, (.5, .25), expands to RGBA with the luminance repeated: (.5, .5, .5, .25).
        assertArrayEquals(new float[] { .5f, .5f, .5f, .25f }, java.util.Arrays.copyOfRange(tf.actualColorMap.getValues(0), 4, 8), 0);

        // A file that does not exist leaves the map alone, so the GLOW map set just before
        // survives.
        v.m_userColorMapName = f.getPath() + ".none";
        tf.predefColorMap.setValue(SoTransferFunction.PredefColorMaps.GLOW);
        v.doCmapChange(8, tf);
        assertEquals(SoTransferFunction.PredefColorMaps.GLOW.getValue(), (int) tf.predefColorMap.getValue());
        f.delete();
    }

    @Test
    public void userColorMapReadsEntriesAndComponentsAndRefusesAWrongCount() throws Exception
    {
        // Reads from the data folder under the OIVJHOME system property, so the test needs that
        // property set.
        UserColorMap map = new UserColorMap(System.getProperty("OIVJHOME") + "/data/velmeto/BlueWhiteRed.txt");
        assertEquals(256, map.m_numEntries);
        assertEquals(4, map.m_numComps);
        assertArrayEquals(new float[] { 0, 0, 1, 0 }, java.util.Arrays.copyOf(map.m_values, 4), 0);

        File f = File.createTempFile("map", ".txt");
        // The header promises 2 entries of 1 component but three values follow, so the reader
        // keeps no values and zero entries.
        Files.writeString(f.toPath(), "2 1\n0.5 1 0.25\n");
        map = new UserColorMap(f.getPath());
        assertNull(map.m_values);
        assertEquals(0, map.m_numEntries);
        f.delete();
    }

    @Test
    public void ldmOptionsResetSetsTheMinResolutionThresholdFromTheLargestDimension()
    {
        SoVolumeData d = new SoVolumeData();
        d.data.setSize(new SbVec3i32(200, 16, 16));
        // Reset on a 200x16x16 volume sets the minimum resolution threshold to 1.
        new LDMOptionsPanel(d).reset();
        assertEquals(1, (int) d.ldmResourceParameters.getValue().minResolutionThreshold.getValue());
    }
}
