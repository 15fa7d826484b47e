package de.javasoft.syntheticaaddons.ui.addons;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Custom {@code LookAndFeelAddons} for the month view of the {@code DateComboBox} popup. Every look
 * and feel gets the library's month view delegate, since the popup relies on it.
 */
public class DateComboBoxMonthViewAddon extends AbstractComponentAddon {

	public DateComboBoxMonthViewAddon() {
		super("DateComboBoxMonthView");
	}

	@Override
	protected void addBasicDefaults(final LookAndFeelAddons addon, final DefaultsList defaults) {
		// The value is a class name, which the UI manager resolves when it creates the delegate.
		defaults.add("DateComboBoxMonthViewUI", "de.javasoft.syntheticaaddons.ui.MonthViewUI");
	}
}
