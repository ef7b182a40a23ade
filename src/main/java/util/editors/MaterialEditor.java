/*
 * Keeps a window of four colour buttons and two sliders in step with an Open Inventor material.
 * attach names the material that edits are written into, while setMaterial only copies the first
 * values of a material into the controls, so the two can be different materials. A button opens a
 * colour chooser and writes the pick into the matching colour field, and a slider move writes its
 * value divided by 100. The m_updating flag keeps the slider changes made by setMaterial from
 * being written back.
 */
package util.editors;

import com.openinventor.inventor.SbColor;
import com.openinventor.inventor.fields.SoMFColor;
import com.openinventor.inventor.nodes.SoMaterial;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * Window that edits the colours, shininess and transparency of the attached material. setMaterial
 * shows the values of a material in the controls.
 */
public class MaterialEditor extends JFrame
{
    private static final String[] COLOR_NAMES = { "Ambient", "Diffuse", "Specular", "Emissive" };

    private SoMaterial m_material;
    private JButton[] m_colors = new JButton[COLOR_NAMES.length];
    /**
     * Both sliders run from 0 to 100 for material values 0.0 to 1.0, so a slider at 35 writes
     * 0.35f.
     */
    private JSlider m_shininess = new JSlider(0, 100), m_transparency = new JSlider(0, 100);
    /**
     * True only while setMaterial fills the controls, so the change listeners skip writing those
     * values back to the attached material.
     */
    private boolean m_updating;

    public MaterialEditor()
    {
        super("Material Editor");
        JPanel p = new JPanel(new GridLayout(0, 2, 10, 5));
        p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        for (int i = 0; i < m_colors.length; i++)
        {
            // A per-iteration copy, because the lambda can only capture an effectively final
            // variable and the loop counter is not.
            int index = i;
            m_colors[i] = new JButton(" ");
            m_colors[i].addActionListener(e -> chooseColor(index));
            p.add(new JLabel(COLOR_NAMES[i]));
            p.add(m_colors[i]);
        }
        p.add(new JLabel("Shininess"));
        p.add(m_shininess);
        p.add(new JLabel("Transparency"));
        p.add(m_transparency);
        m_shininess.addChangeListener(e -> {
            // Without an attached material, moving a slider changes only the control.
            if (!m_updating && m_material != null)
                m_material.shininess.setValue(m_shininess.getValue() / 100f);
        });
        m_transparency.addChangeListener(e -> {
            if (!m_updating && m_material != null)
                m_material.transparency.setValue(m_transparency.getValue() / 100f);
        });
        getContentPane().add(p);
        pack();
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        setLocationByPlatform(true);
    }

    /** The material that the controls change. */
    public void attach(SoMaterial material)
    {
        m_material = material;
    }

    /** Shows the first values of material in the controls. */
    public void setMaterial(SoMaterial material)
    {
        m_updating = true;
        for (int i = 0; i < m_colors.length; i++)
            m_colors[i].setBackground(colorField(material, i).getValueAt(0).toAWTColor());
        // Math.round turns a shininess of 0.347 into 35, which the listener would read back as
        // 0.35, so a round trip can shift a value by up to 0.005.
        m_shininess.setValue(Math.round(material.shininess.getValueAt(0) * 100));
        m_transparency.setValue(Math.round(material.transparency.getValueAt(0) * 100));
        m_updating = false;
    }

    /**
     * The index follows COLOR_NAMES order, and any index other than 0, 1 or 2 yields the emissive
     * colour.
     */
    private static SoMFColor colorField(SoMaterial m, int i)
    {
        return i == 0 ? m.ambientColor : i == 1 ? m.diffuseColor : i == 2 ? m.specularColor : m.emissiveColor;
    }

    private void chooseColor(int i)
    {
        Color c = JColorChooser.showDialog(this, COLOR_NAMES[i] + " color", m_colors[i].getBackground());
        // The chooser returns null when it is cancelled, and then neither the button nor the
        // material changes.
        if (c == null)
            return;
        m_colors[i].setBackground(c);
        if (m_material != null)
            colorField(m_material, i).setValue(new SbColor(c));
    }
}
