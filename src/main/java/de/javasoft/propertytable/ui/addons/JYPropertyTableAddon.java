/*
 * Registers defaults for the "JYPropertyTable" component with the look-and-feel addon system. It
 * first adds the superclass's basic defaults, then adds the entries read from the component's
 * resource bundle.
 */
package de.javasoft.propertytable.ui.addons;

import de.javasoft.widgets.util.WidgetUtils;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYPropertyTableAddon extends AbstractComponentAddon {
	
	public JYPropertyTableAddon() {
		super("JYPropertyTable");
	}
	
	@Override
	protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
		super.addBasicDefaults(addon, defaults);
		WidgetUtils.addResourceBundleToDefaults("de.javasoft.propertytable.ui.resources.jyPropertyTable", defaults);
	}

}
