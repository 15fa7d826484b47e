/*
 * On install, loads the ui resources bundle for the component's locale and passes it to
 * ResourceBundleUtils.addResourceBundleToDefaults; the UI paints nothing, and uninstall only
 * delegates to ComponentUI.
 */
package de.javasoft.syntheticaaddons.ui;

import de.javasoft.syntheticaaddons.util.ResourceBundleUtils;

import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class AboutDialogUI extends ComponentUI {

    public static ComponentUI createUI(JComponent c) {
        return new AboutDialogUI();
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);

        // The bundle is resolved with the component's locale at install time, so a locale set
        // later takes effect only when the UI is installed again.
        ResourceBundle resBundle = ResourceBundleUtils.loadResourceBundle(this.getClass(), c.getLocale(), "de.javasoft.syntheticaaddons.ui.resources");
        ResourceBundleUtils.addResourceBundleToDefaults(resBundle, false);
    }

    @Override
    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);
    }
}
