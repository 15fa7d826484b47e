package de.javasoft.syntheticaaddons.ui.addons;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Custom LookAndFeelAddons for Synthetica specific UI delegates of simple
 * components.
 */
public class MultiLevelBarAddon extends AbstractComponentAddon {

    public MultiLevelBarAddon() {
        super("MultiLevelBar");
    }

    @Override
    protected void addBasicDefaults(final LookAndFeelAddons addon,final DefaultsList defaults) {
        defaults.add("MultiLevelBarUI", "de.javasoft.syntheticaaddons.ui.MultiLevelBarUI");
    }
}
