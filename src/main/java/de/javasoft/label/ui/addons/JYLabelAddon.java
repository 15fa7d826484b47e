/*
 * Registers, by class name, which UI delegate JYLabel uses, through the SwingX look-and-feel addon
 * mechanism.
 */
package de.javasoft.label.ui.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYLabelAddon extends AbstractComponentAddon {

    public JYLabelAddon() {
        super("JYLabel");
    }

    /**
     * Adds the JYLabel UI class to the defaults, chosen from the look and feel active now.
     */
    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
        super.addBasicDefaults(addon, defaults);
        // UIManager is read at the moment the defaults are added, so the Synthetica delegate is
        // chosen only if that look and feel is already installed by then. Naming both classes as
        // strings keeps them from being loaded until they are looked up.
        if (UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel)
            defaults.add("JYLabelUI", "de.javasoft.label.ui.SyntheticaJYLabelUI");
        else
            defaults.add("JYLabelUI", "de.javasoft.label.ui.BasicJYLabelUI");
    }
}
