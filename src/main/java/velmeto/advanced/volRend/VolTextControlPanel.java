/*
 * Builds a titled panel of three stacked integer sliders that edit the volume's LDM resource
 * parameters for 3D texturing: texture memory in megabytes, the maximum number of 3D tiles in
 * texture memory, and the 3D texture load rate. Each slider starts from the current parameter
 * value.
 */
package velmeto.advanced.volRend;

import com.openinventor.ldm.nodes.SoLDMResourceParameters;
import com.openinventor.velmeto.nodes.SoVolumeData;

import java.awt.GridLayout;
import java.awt.BorderLayout;

import javax.swing.JPanel;

/** Texture memory, number of 3D tiles in it and their loading rate. */
public class VolTextControlPanel extends VolRendPanel
{
    public VolTextControlPanel(SoVolumeData volData)
    {
        super("CONTROL PARAMETERS FOR VOLUME TEXTURING");
        SoLDMResourceParameters p = volData.ldmResourceParameters.getValue();
        JPanel sliders = new JPanel(new GridLayout(3, 1, 0, 10));
        // Each callback looks up the parameter node again through the field and writes the integer
        // slider value into it.
        sliders.add(slider("Texture Memory in MB", 1, 512, p.maxTexMemory.getValue(),
                           v -> volData.ldmResourceParameters.getValue().maxTexMemory.setValue(v)));
        sliders.add(slider("# 3D Tiles in Tex. Mem.", 1, 2048, p.maxTilesInTexMem.getValue(),
                           v -> volData.ldmResourceParameters.getValue().maxTilesInTexMem.setValue(v)));
        sliders.add(slider("3D Tex. Load Rate", 1, 64, p.tex3LoadRate.getValue(),
                           v -> volData.ldmResourceParameters.getValue().tex3LoadRate.setValue(v)));
        setLayout(new BorderLayout());
        // Placing the grid at NORTH keeps the three sliders at their preferred height.
        add(sliders, BorderLayout.NORTH);
    }
}
