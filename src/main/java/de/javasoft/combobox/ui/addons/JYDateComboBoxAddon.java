/*
 * Supplies SwingX look-and-feel defaults for the "JYDateComboBox" component: the basic defaults, a
 * header handler class for its month view, a spinning-header arrow flag and the entries of one
 * resource bundle.
 */
package de.javasoft.combobox.ui.addons;

import de.javasoft.combobox.ui.MonthViewCalendarHeaderHandler;
import de.javasoft.widgets.util.WidgetUtils;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYDateComboBoxAddon extends AbstractComponentAddon {

	public JYDateComboBoxAddon() {
		super("JYDateComboBox");
	}

	@Override
	protected void addBasicDefaults(LookAndFeelAddons addon,
			DefaultsList defaults) {
		super.addBasicDefaults(addon, defaults);

		// set default values for the JYDateComboBox
		defaults.add("CalendarHeaderHandler.JYDateComboBox.monthView",
				MonthViewCalendarHeaderHandler.class.getName());
		// Autoboxed to a Boolean, while the handler entry above is stored as a class name string
		// rather than a class object.
		defaults.add("SpinningCalendarHeader.arrowsSurroundMonth", true);

		// load default resource bundle
		WidgetUtils.addResourceBundleToDefaults(
				"de.javasoft.combobox.ui.resources.jyDateComboBox", defaults);
	}

}
