package de.javasoft.combobox.ui.addons;

import de.javasoft.combobox.ui.SyntheticaComboBoxMonthViewUI;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Registers the month view delegate of the combo boxes, which serves every look and feel.
 */
public class ComboBoxMonthViewAddon extends AbstractComponentAddon {

	public ComboBoxMonthViewAddon() {
		super("ComboBoxMonthView");
	}

	@Override
	protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
		// Keeps the parent's defaults and adds this one after them; the value is a class name,
		// loaded when the UI is created.
		super.addBasicDefaults(addon, defaults);
		defaults.add("ComboBoxMonthViewUI", SyntheticaComboBoxMonthViewUI.class.getName());
	}
}
