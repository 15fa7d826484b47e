package de.javasoft.syntheticaaddons.ui.addons;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Custom LookAndFeelAddons for Synthetica specific UI delegate of the
 * DropDownButton
 *
 * @see DropDownButton
 */
public class DropDownButtonAddon extends AbstractComponentAddon {

	/**
	 * Creates a new instance of {@code DropDownButtonAddon}.
	 */
	public DropDownButtonAddon() {
		super("DropDownButton");
	}

	@Override
	protected void addBasicDefaults(final LookAndFeelAddons addon, final DefaultsList defaults) {
		defaults.add("DropDownButtonUI", "de.javasoft.syntheticaaddons.ui.DropDownButtonUI");
	}
}
