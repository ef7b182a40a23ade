/*
 * Builds a titled panel of two stacked integer sliders that edit the volume's LDM resource
 * parameters for 2D slice textures: the maximum number of 2D textures and their load rate.
 */
package velmeto.advanced.volRend;

import com.openinventor.ldm.nodes.SoLDMResourceParameters;
import com.openinventor.velmeto.nodes.SoVolumeData;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JPanel;

/** Number of 2D textures kept for the slices and their loading rate. */
public class SlicesTextControlPanel extends VolRendPanel
{
    public SlicesTextControlPanel(SoVolumeData volData)
    {
        super("CONTROL PARAMETERS FOR SLICES TEXTURING");
        // The slider start positions come from the parameter node read here, while each callback
        // fetches the node again through the field rather than reusing p.
        SoLDMResourceParameters p = volData.ldmResourceParameters.getValue();
        // Two rows with a 10-pixel vertical gap, one per slider.
        JPanel sliders = new JPanel(new GridLayout(2, 1, 0, 10));
        sliders.add(slider("# 2D Textures", 1, 4096, p.max2DTextures.getValue(),
                           v -> volData.ldmResourceParameters.getValue().max2DTextures.setValue(v)));
        sliders.add(slider("2D Tex. Load Rate", 1, 256, p.tex2LoadRate.getValue(),
                           v -> volData.ldmResourceParameters.getValue().tex2LoadRate.setValue(v)));
        setLayout(new BorderLayout());
        // Placing the grid at NORTH keeps the sliders at their preferred height instead of
        // stretching them over the panel.
        add(sliders, BorderLayout.NORTH);
    }
}
