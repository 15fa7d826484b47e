/*
 * Supplies the basic UI defaults for XMenu: zero insets under XMenu.insets, and the UI delegate
 * class name.
 */
package de.javasoft.xmenu.ui.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.UIManager;
import javax.swing.plaf.InsetsUIResource;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * SwingX addon that registers the XMenu UI delegate and the defaults it reads without a fallback.
 */
public class XMenuAddon extends AbstractComponentAddon {

	public XMenuAddon() {
		super("XMenu");
	}

	@Override
	protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
		super.addBasicDefaults(addon, defaults);
		defaults.add("XMenu.insets", new InsetsUIResource(0, 0, 0, 0));
		// The look and feel is read when the defaults are built. Any SyntheticaLookAndFeel
		// subclass gets the Synthetica delegate, and every other look and feel gets the basic one.
		if (UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel) {
			defaults.add("XMenuUI", "de.javasoft.xmenu.ui.SyntheticaXMenuUI");
		} else {
			defaults.add("XMenuUI", "de.javasoft.xmenu.ui.BasicXMenuUI");
		}
	}
}
