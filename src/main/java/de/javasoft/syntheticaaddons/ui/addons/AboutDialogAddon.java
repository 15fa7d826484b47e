/*
 * Registers the SwingX addon defaults for the about dialog by mapping its UI class key to one
 * Synthetica delegate; only the basic defaults are overridden.
 */
package de.javasoft.syntheticaaddons.ui.addons;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Custom LookAndFeelAddons for Synthetica specific UI delegates of some
 * suplemental JXDialogs.
 */
public class AboutDialogAddon extends AbstractComponentAddon {

    public AboutDialogAddon() {
        super("AboutDialog");
    }

    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, final DefaultsList defaults) {
        // The value is a class name string, so Swing loads the delegate class only when the UI is
        // created.
        defaults.add("AboutDialogUI", "de.javasoft.syntheticaaddons.ui.AboutDialogUI");
    }
}
