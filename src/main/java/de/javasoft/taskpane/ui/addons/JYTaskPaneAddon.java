/*
 * Registers the JYTaskPane defaults with the SwingX addon mechanism. When the basic defaults are
 * added, it stores a bold task pane font derived from the label font. It also maps JYTaskPaneUI to
 * the Synthetica delegate when the current look and feel is Synthetica, and to the basic delegate
 * otherwise.
 */
package de.javasoft.taskpane.ui.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Font;

import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;
import org.jdesktop.swingx.plaf.UIManagerExt;

public class JYTaskPaneAddon
    extends AbstractComponentAddon {

  public JYTaskPaneAddon() {
    super("JYTaskPane");
  }

  @Override
  public void uninitialize(LookAndFeelAddons addon) {
    super.uninitialize(addon);
  }

  @Override
  protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
    super.addBasicDefaults(addon, defaults);

    // If no Label.font is set, the fallback is plain Dialog at 12 points scaled by Synthetica, for
    // example 18 at a scale factor of 1.5. Either font is then made bold.
    Font taskPaneFont = UIManagerExt.getSafeFont("Label.font", new Font(Font.DIALOG, Font.PLAIN, SyntheticaLookAndFeel.getInstance().scaleInteger(Integer.valueOf(12)).intValue()));
    taskPaneFont = taskPaneFont.deriveFont(Font.BOLD);
    defaults.add("JYTaskPane.font", new FontUIResource(taskPaneFont));

    // The look and feel is checked at the moment the defaults are built, so the delegate chosen
    // follows whatever look and feel is installed then.
    if (UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel) {
      defaults.add("JYTaskPaneUI", "de.javasoft.taskpane.ui.SyntheticaJYTaskPaneUI");
    }
    else {
      defaults.add("JYTaskPaneUI", "de.javasoft.taskpane.ui.BasicJYTaskPaneUI");
    }
  }

}
