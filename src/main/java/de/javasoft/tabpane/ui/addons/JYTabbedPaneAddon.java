/*
 * Registers JYTabbedPane UI defaults through the SwingX addon mechanism. With Synthetica active it
 * maps the UI key to the Synthetica delegate; otherwise it uses the basic delegate and also
 * supplies a basic painter class for the Synthetica painter key. The tabbed-pane resource bundle
 * and 2-pixel close-button insets are added in both cases.
 */
package de.javasoft.tabpane.ui.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.widgets.util.WidgetUtils;

import javax.swing.UIManager;
import javax.swing.plaf.InsetsUIResource;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYTabbedPaneAddon extends AbstractComponentAddon
{

  public JYTabbedPaneAddon()
  {
    super("JYTabbedPane");
  }

  protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults)
  {
    super.addBasicDefaults(addon, defaults);
    // The look and feel is checked when defaults are built, so the chosen delegate follows
    // whichever look and feel is installed at that moment.
    if(UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel)
      defaults.add("JYTabbedPaneUI", "de.javasoft.tabpane.ui.SyntheticaJYTabbedPaneUI");
    else
    {
      defaults.add("JYTabbedPaneUI", "de.javasoft.tabpane.ui.BasicJYTabbedPaneUI");
      defaults.add("Synthetica.TabbedPanePainter", "de.javasoft.tabpane.ui.painter.BasicJYTabbedPanePainter");
    }
    WidgetUtils.addResourceBundleToDefaults("de.javasoft.tabpane.ui.resources.tabbedPane", defaults);
    defaults.add("JYTabbedPane.tab.closeButton.insets", new InsetsUIResource(2, 2, 2, 2));
  }
}
