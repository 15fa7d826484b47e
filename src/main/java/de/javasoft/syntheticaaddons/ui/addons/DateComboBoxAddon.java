/*
 * Supplies SwingX addon defaults for the date combo box, picking a delegate class by the installed
 * Swing look and feel. The Windows and Metal checks read UIManager's current look and feel and
 * ignore the addon argument. The basic set also adds date picker and calendar header settings.
 */
package de.javasoft.syntheticaaddons.ui.addons;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Custom {@code LookAndFeelAddons} for Synthetica specific UI delegates of the
 * {@code DateComboBox} component.
 */
public class DateComboBoxAddon extends AbstractComponentAddon {

	/**
	 * Creates a new instance of {@code DateComboBoxAddon}.
	 */
	public DateComboBoxAddon() {
		super("DateComboBox");
	}

	@Override
	protected void addBasicDefaults(final LookAndFeelAddons addon, final DefaultsList defaults) {
		defaults.add("DateComboBoxUI", "de.javasoft.syntheticaaddons.ui.datecombobox.DateComboBoxUI");
		// The three keys below configure the SwingX date picker and its spinning month header.
		// They exist only in the basic set.
		defaults.add("JXDatePicker.forceZoomable", Boolean.TRUE);
		defaults.add("CalendarHeaderHandler", "org.jdesktop.swingx.plaf.basic.SpinningCalendarHeaderHandler");
		defaults.add("SpinningCalendarHeader.arrowsSurroundMonth", Boolean.TRUE);
	}

	@Override
	protected void addMetalDefaults(final LookAndFeelAddons addon, final DefaultsList defaults) {
		// Only the delegate class is registered here. The zoom and calendar header keys from the
		// basic set are not added by this method.
		defaults.add("DateComboBoxUI", "de.javasoft.syntheticaaddons.ui.datecombobox.MetalDateComboBoxUI");
	}

	@Override
	protected void addWindowsDefaults(final LookAndFeelAddons addon, final DefaultsList defaults) {
		defaults.add("DateComboBoxUI", "de.javasoft.syntheticaaddons.ui.datecombobox.WindowsDateComboBoxUI");
	}

	@Override
	protected boolean isWindows(final LookAndFeelAddons addon) {
		// The check uses the installed look and feel's ID, so any look and feel reporting
		// "Windows" qualifies whatever addon is passed.
		return "Windows".equals(UIManager.getLookAndFeel().getID());
	}

	@Override
	protected boolean isMetal(final LookAndFeelAddons addon) {
		// An instanceof test, so subclasses of MetalLookAndFeel also count as Metal.
		return UIManager.getLookAndFeel() instanceof MetalLookAndFeel;
	}
}
