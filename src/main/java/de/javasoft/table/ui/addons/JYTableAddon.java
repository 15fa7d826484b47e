/*
 * Supplies look-and-feel defaults for the JYTable component through the SwingX addon mechanism:
 * after the superclass adds its basic entries, a flag for alternate row background handling and
 * the entries of the jyTable resource bundle are added to the same defaults list.
 */
package de.javasoft.table.ui.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.widgets.util.WidgetUtils;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * LookAndFeel addon class for JYTable. Provides the default resources
 * of the component.
 */
public class JYTableAddon extends AbstractComponentAddon {
    public JYTableAddon() {
        super("JYTable");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void uninitialize(LookAndFeelAddons addon) {
        super.uninitialize(addon);
    }

    /**
     * {@inheritDoc} Adds the components resources.
     */
    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
        // The superclass entries go in first, so the table-specific keys below are added after
        // them.
        super.addBasicDefaults(addon, defaults);
        
        defaults.add("TableCellContext.handleAlternateRowBackground", Boolean.TRUE);
        WidgetUtils.addResourceBundleToDefaults("de.javasoft.table.ui.resources.jyTable", defaults);
    }
    
    
    private boolean isSynthetica() {
        return UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel;
    }

}
