/*
 * Adds the inherited tabbed pane defaults, then three more keys ending in JYPreferencesPanel:
 * selected tab bold set to false, minimum tab size 75 and tab style TABS_ON_HOVER.
 */
package de.javasoft.widgets.ui.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.tabpane.ui.addons.JYTabbedPaneAddon;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYPreferencesPanelAddon extends JYTabbedPaneAddon {

	@Override
	protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
		// The inherited defaults are added first, before the panel-specific keys below.
		super.addBasicDefaults(addon, defaults);
		defaults.add("JYTabbedPane.tab.selectedBold.JYPreferencesPanel", false);
		defaults.add("JYTabbedPane.tab.minimumSize.JYPreferencesPanel", 75);
		defaults.add("JYTabbedPane.tabStyle.JYPreferencesPanel", "TABS_ON_HOVER");
		
		boolean isSynthetica = UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel;
	}
	
}
