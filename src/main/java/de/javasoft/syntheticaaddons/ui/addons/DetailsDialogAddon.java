/*
 * Registers the SwingX addon defaults for the details dialog by mapping its UI class key to a
 * Synthetica delegate class name.
 */
package de.javasoft.syntheticaaddons.ui.addons;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class DetailsDialogAddon extends AbstractComponentAddon{

    public DetailsDialogAddon(){
        super("DetailsDialog");
    }

    @Override
    protected void addBasicDefaults( final LookAndFeelAddons addon, final DefaultsList defaults){
        // Only the basic defaults are overridden here.
        defaults.add("DetailsDialogUI", "de.javasoft.syntheticaaddons.ui.DetailsDialogUI");
    }
}
