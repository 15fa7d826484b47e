/*
 * Registers the SwingX defaults for the search field: the UI delegate class name, picked by the
 * current look and feel, and the field's resource bundle.
 */
package de.javasoft.searchfield.ui.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.widgets.util.WidgetUtils;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * JYSearchField addon class
 * 
 */
public class JYSearchFieldAddon extends AbstractComponentAddon {

	public JYSearchFieldAddon() {
		super("JYSearchField");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void uninitialize(LookAndFeelAddons addon) {
		super.uninitialize(addon);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
		super.addBasicDefaults(addon, defaults);
		// The test reads the look and feel installed at the moment defaults are built, so it picks
		// the Synthetica delegate only if Synthetica is current then.
		if (UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel) {
			defaults.add("JYSearchFieldUI", "de.javasoft.searchfield.ui.SyntheticaJYSearchFieldUI");
		} else {
			defaults.add("JYSearchFieldUI", "de.javasoft.searchfield.ui.BasicJYSearchFieldUI");
		}
		WidgetUtils.addResourceBundleToDefaults("de.javasoft.searchfield.ui.resources.searchField", defaults);
	}

}
