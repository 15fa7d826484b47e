package de.javasoft.button.ui.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYButtonAddon extends AbstractComponentAddon {

    public JYButtonAddon() {
        super("JYButton");
    }

    @Override
    public void uninitialize(LookAndFeelAddons addon) {
        super.uninitialize(addon);
    }

    /**
     * Adds JYButton specific defaults to the JLF defaults map
     * 
     * @param defaults
     *            The defaults list used by the JLF for storing the defaults
     */
    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
        super.addBasicDefaults(addon, defaults);
        if (UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel) {
            // The UI delegate class is chosen from the look and feel active when defaults are
            // added, so Synthetica gets its own delegate and any other look and feel falls back to
            // the basic one.
            defaults.add("JYButtonUI", "de.javasoft.button.ui.SyntheticaJYButtonUI");
        } else {
            defaults.add("JYButtonUI", "de.javasoft.button.ui.BasicJYButtonUI");
        }
    }

}
