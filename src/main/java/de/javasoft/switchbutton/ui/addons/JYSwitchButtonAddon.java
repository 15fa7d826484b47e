/*
 * Registers the switch button's UI delegate class name in the SwingX addon defaults. It picks the
 * Synthetica delegate when the installed look and feel is a SyntheticaLookAndFeel and the basic
 * delegate otherwise. It also adds the switch button resource bundle to the same defaults.
 */
package de.javasoft.switchbutton.ui.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.widgets.util.WidgetUtils;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYSwitchButtonAddon extends AbstractComponentAddon {

	public JYSwitchButtonAddon() {
		super("JYSwitchButton");
	}

    @Override
	public void uninitialize(LookAndFeelAddons addon) {
        super.uninitialize(addon);
	}

    @Override
    protected void addBasicDefaults( final LookAndFeelAddons addon, final DefaultsList defaults ) {
        super.addBasicDefaults( addon, defaults );
        // The look and feel is checked each time basic defaults are added, so the delegate matches
        // whatever is installed at that moment.
        if (UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel)
        	defaults.add("JYSwitchButtonUI", "de.javasoft.switchbutton.ui.SyntheticaJYSwitchButtonUI");
        else
        	defaults.add("JYSwitchButtonUI", "de.javasoft.switchbutton.ui.BasicJYSwitchButtonUI");
	    WidgetUtils.addResourceBundleToDefaults("de.javasoft.switchbutton.ui.resources.switchButton", defaults);
    }
}
