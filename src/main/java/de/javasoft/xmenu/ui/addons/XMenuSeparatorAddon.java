/*
 * Registers the UI delegate class name for XMenuSeparator in the basic defaults. It picks the
 * Synthetica delegate when the current look and feel is a SyntheticaLookAndFeel or a subclass of
 * it, and the basic delegate otherwise.
 */
package de.javasoft.xmenu.ui.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * SwingX addon that registers the XMenuSeparator UI delegate.
 */
public class XMenuSeparatorAddon extends AbstractComponentAddon {

	public XMenuSeparatorAddon() {
		super("XMenuSeparator");
	}

	@Override
	protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
		super.addBasicDefaults(addon, defaults);
		// The check runs once, when the defaults are built, not for each separator.
		if (UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel) {
			defaults.add("XMenuSeparatorUI", "de.javasoft.xmenu.ui.SyntheticaXMenuSeparatorUI");
		} else {
			defaults.add("XMenuSeparatorUI", "de.javasoft.xmenu.ui.BasicXMenuSeparatorUI");
		}
	}
}
