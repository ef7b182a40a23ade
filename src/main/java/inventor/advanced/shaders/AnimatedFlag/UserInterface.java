/*
 * Builds the Swing control panel placed beside the viewer and forwards its events to Main. A check
 * box toggles the flag animation through setAnim, and three grouped radio buttons switch the
 * vertex shader language through setShaderLanguage, each enabled only if SoVertexShader reports
 * that language as supported. Two SpringLayouts place the check box above the titled radio-button
 * panel.
 */
package inventor.advanced.shaders.AnimatedFlag;

import com.openinventor.inventor.nodes.SoShaderObject;
import com.openinventor.inventor.nodes.SoVertexShader;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SpringLayout;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class UserInterface {

  /**
   * Outer panel handed to Main; it wraps m_leftPanel.
   */
  private JPanel m_mainPanel;
  private JPanel m_leftPanel;
  /**
   * Scene owner that receives the animation and shader-language callbacks.
   */
  private Main  m_ivPanel;

  public UserInterface(Main ivPanel) {

    this.m_ivPanel = ivPanel;
    try {
      // Any exception from building the widgets is printed rather than rethrown, so the
      // constructor always returns.
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public JPanel getMainPanel(){

    return m_mainPanel;
  }

  private void jbInit() throws Exception{

    JCheckBox jCheckAnim = new JCheckBox();
    jCheckAnim.addItemListener(new jCheckAnim());
    jCheckAnim.setEnabled(true);
    jCheckAnim.setToolTipText("animate flag with wind effect");
    jCheckAnim.setVerifyInputWhenFocusTarget(true);
    // The listener is already attached and the box starts unselected, so this fires a SELECTED
    // event that calls setAnim(true), which matches Main's initial state.
    jCheckAnim.setSelected(true);
    jCheckAnim.setText("Anim flag");

    TitledBorder rbBorder;
    JPanel rbPanel;
    JRadioButton jRadioARB = new JRadioButton();
    jRadioARB.setToolTipText("use ARB shader program");
    // Enabled only when SoVertexShader.isSupported reports ARB programs as available; the CG and
    // GLSL buttons below follow the same rule.
    jRadioARB.setEnabled(SoVertexShader.isSupported(SoShaderObject.SourceTypes.ARB_PROGRAM));
    jRadioARB.setSelected(false);
    jRadioARB.setText("ARB");
    jRadioARB.addItemListener(new jCheckShaderLanguage(SoShaderObject.SourceTypes.ARB_PROGRAM.getValue()));

    JRadioButton jRadioCG = new JRadioButton();
    jRadioCG.setToolTipText("use CG shader program");
    jRadioCG.setEnabled(SoVertexShader.isSupported(SoShaderObject.SourceTypes.CG_PROGRAM));
    jRadioCG.setSelected(false);
    jRadioCG.setText("CG");
    jRadioCG.addItemListener(new jCheckShaderLanguage(SoShaderObject.SourceTypes.CG_PROGRAM.getValue()));

    JRadioButton jRadioGLSL = new JRadioButton();
    jRadioGLSL.setToolTipText("use GLSL shader program");
    jRadioGLSL.setEnabled(SoVertexShader.isSupported(SoShaderObject.SourceTypes.GLSL_PROGRAM));
    // GLSL starts selected to match Main's initial language, and its listener is added afterwards,
    // so this selection triggers no shader reload.
    jRadioGLSL.setSelected(true);
    jRadioGLSL.setText("GLSL");
    jRadioGLSL.addItemListener(new jCheckShaderLanguage(SoShaderObject.SourceTypes.GLSL_PROGRAM.getValue()));

    // The group keeps at most one button selected, and switching also deselects the previous
    // button, which fires its own ItemEvent.
    ButtonGroup groupShaders = new ButtonGroup();
    groupShaders.add(jRadioARB);
    groupShaders.add(jRadioCG);
    groupShaders.add(jRadioGLSL);

    rbBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, Color.white, new Color(148, 145, 140)), "Shader");

    rbPanel = new JPanel();
    rbPanel.setBorder(rbBorder);
    rbPanel.add(jRadioARB);
    rbPanel.add(jRadioCG);
    rbPanel.add(jRadioGLSL);

    m_leftPanel = new JPanel();
    m_leftPanel.add(jCheckAnim);
    m_leftPanel.add(rbPanel);
    m_mainPanel = new JPanel();
    m_mainPanel.add(m_leftPanel);

    // The constraints reference getParent(), so they are set only after the components were added
    // to their panels; the layouts are installed on the panels at the end.
    SpringLayout leftLayout = new SpringLayout();
    leftLayout.putConstraint(SpringLayout.NORTH, jCheckAnim, 20, SpringLayout.NORTH, jCheckAnim.getParent());
    leftLayout.putConstraint(SpringLayout.WEST, jCheckAnim, 5,SpringLayout.WEST, jCheckAnim.getParent());

    leftLayout.putConstraint(SpringLayout.NORTH, rbPanel, 30, SpringLayout.SOUTH, jCheckAnim);
    leftLayout.putConstraint(SpringLayout.WEST, rbPanel, 5,SpringLayout.WEST, rbPanel.getParent());
    // Tying the parent's east and south edges to rbPanel lets the left panel size itself around
    // the radio panel.
    leftLayout.putConstraint(SpringLayout.EAST, rbPanel.getParent(),  5,SpringLayout.EAST, rbPanel);
    leftLayout.putConstraint(SpringLayout.SOUTH, rbPanel.getParent(), 5,SpringLayout.SOUTH, rbPanel);

    SpringLayout rbLayout = new SpringLayout();
    rbLayout.putConstraint(SpringLayout.NORTH, jRadioARB, 5, SpringLayout.NORTH, jRadioARB.getParent());
    rbLayout.putConstraint(SpringLayout.WEST, jRadioARB, 5,SpringLayout.WEST, jRadioARB.getParent());
    rbLayout.putConstraint(SpringLayout.EAST,jRadioARB.getParent(),  15,SpringLayout.EAST, jRadioARB);

    rbLayout.putConstraint(SpringLayout.NORTH,jRadioCG, 5,SpringLayout.SOUTH, jRadioARB);
    rbLayout.putConstraint(SpringLayout.WEST, jRadioCG, 5,SpringLayout.WEST, jRadioCG.getParent());
    rbLayout.putConstraint(SpringLayout.EAST, jRadioCG.getParent(), 15,SpringLayout.EAST, jRadioCG);

    rbLayout.putConstraint(SpringLayout.NORTH,jRadioGLSL,  5,SpringLayout.SOUTH, jRadioCG);
    rbLayout.putConstraint(SpringLayout.WEST, jRadioGLSL,  5,SpringLayout.WEST,jRadioGLSL.getParent());
    rbLayout.putConstraint(SpringLayout.SOUTH,jRadioGLSL.getParent(),15, SpringLayout.SOUTH,jRadioGLSL);

    m_leftPanel.setLayout(leftLayout);
    rbPanel.setLayout(rbLayout);

  }

  /**
   * Forwards its fixed language value on every state change, including deselection. When the group
   * switches buttons, the old button's deselect event and the new button's select event both call
   * setShaderLanguage, and the new one's call comes last, so its language stays active.
   */
  class jCheckShaderLanguage implements ItemListener{

    int shaderLanguage;

    jCheckShaderLanguage(int shaderLanguage){
        this.shaderLanguage = shaderLanguage;
    }

    @Override
    public void itemStateChanged(ItemEvent itemEvent){
      m_ivPanel.setShaderLanguage(shaderLanguage);
    }

  }

  /**
   * Maps the box state directly onto Main.setAnim: SELECTED enables the animation and DESELECTED
   * pauses it.
   */
  class jCheckAnim implements ItemListener{

    @Override
    public void itemStateChanged(ItemEvent itemEvent){

      if(itemEvent.getStateChange() == ItemEvent.SELECTED){
        m_ivPanel.setAnim(true);
      }
      else{
        m_ivPanel.setAnim(false);
      }
    }
  }

}
