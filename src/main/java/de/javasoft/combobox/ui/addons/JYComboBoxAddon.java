/*
 * Supplies SwingX look-and-feel defaults for the component named "JYComboBox": the basic defaults
 * from the superclass plus the entries of one resource bundle.
 */
package de.javasoft.combobox.ui.addons;

import de.javasoft.widgets.util.WidgetUtils;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYComboBoxAddon extends AbstractComponentAddon {

	public JYComboBoxAddon() {
		super("JYComboBox");
	}

	@Override
	protected void addBasicDefaults(LookAndFeelAddons addon,
			DefaultsList defaults) {
		super.addBasicDefaults(addon, defaults);

		// Runs after the superclass call, so the bundle entries are added after the basic
		// defaults.
		WidgetUtils.addResourceBundleToDefaults(
				"de.javasoft.combobox.ui.resources.jyComboBox", defaults);
	}

}
