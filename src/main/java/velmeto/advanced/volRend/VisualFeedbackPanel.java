/*
 * Offers check boxes that switch two global LDM visual-feedback flags, the tile outline and the
 * data topology outline, each box starting from the flag's current global value.
 */
package velmeto.advanced.volRend;

import com.openinventor.ldm.SoLDMGlobalResourceParameters;
import com.openinventor.ldm.SoLDMGlobalResourceParameters.VisualFeedbackParams;
import com.openinventor.velmeto.nodes.SoVolumeData;

import java.awt.GridLayout;

import javax.swing.JCheckBox;

/** Turns the LDM visual feedback on and off: tile outlines and data outline. */
public class VisualFeedbackPanel extends VolRendPanel
{
    public VisualFeedbackPanel(SoVolumeData volData)
    {
        super("VISUAL FEEDBACK");
        // Four rows are laid out and two boxes are added, so each box takes a quarter of the
        // panel's height.
        setLayout(new GridLayout(4, 1));
        add(box("Tile Outline", VisualFeedbackParams.DRAW_TILE_OUTLINE, volData));
        add(box("Data Outline", VisualFeedbackParams.DRAW_TOPOLOGY, volData));
    }

    private JCheckBox box(String text, VisualFeedbackParams param, SoVolumeData volData)
    {
        JCheckBox box = new JCheckBox(text, SoLDMGlobalResourceParameters.getVisualFeedbackParam(param));
        box.addItemListener(e -> {
            SoLDMGlobalResourceParameters.setVisualFeedbackParam(param, box.isSelected());
            // The flag is global to LDM, so touching the volume data marks the scene as changed
            // and gets it drawn again with the new setting.
            volData.touch();
        });
        return box;
    }
}
