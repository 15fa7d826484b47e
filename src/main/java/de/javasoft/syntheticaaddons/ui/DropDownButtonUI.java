/*
 * Defines a button UI whose install and uninstall paths call four private hooks, all with empty
 * bodies, so it adds no components, listeners or painting beyond ButtonUI.
 */
package de.javasoft.syntheticaaddons.ui;

import javax.swing.JComponent;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.ComponentUI;

public class DropDownButtonUI extends ButtonUI {

    public static ComponentUI createUI(JComponent c) {
        return new DropDownButtonUI();
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        installComponents(c);
        installListeners(c);
    }

    @Override
    public void uninstallUI(JComponent c) {
        // Teardown runs super first, then components, then listeners, in the same order as install
        // rather than the reverse.
        super.uninstallUI(c);
        uninstallComponents(c);
        uninstallListeners(c);
    }

    private void installComponents(JComponent c) {
    }

    private void uninstallComponents(JComponent c) {
    }

    private void installListeners(JComponent c) {
    }

    private void uninstallListeners(JComponent c) {
    }
}
