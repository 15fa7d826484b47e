/*
 * Installs the same way as AboutDialogUI: installUI loads the ui resources bundle for the
 * component's locale and hands it to ResourceBundleUtils.addResourceBundleToDefaults with false as
 * the second argument.
 */
package de.javasoft.syntheticaaddons.ui;

import de.javasoft.syntheticaaddons.util.ResourceBundleUtils;

import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class DetailsDialogUI extends ComponentUI {

    public static ComponentUI createUI(JComponent c) {
        return new DetailsDialogUI();
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        // Runs on every install, so each component that gets this UI triggers its own bundle load.
        ResourceBundle resBundle = ResourceBundleUtils.loadResourceBundle(this.getClass(), c.getLocale(), "de.javasoft.syntheticaaddons.ui.resources");
        ResourceBundleUtils.addResourceBundleToDefaults(resBundle, false);

    }

    @Override
    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);
    }
}
