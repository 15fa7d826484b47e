/*
 * Registers the "JYTextFieldUI" default with the class name of one of the two UI delegates, chosen
 * by the look and feel that is installed when the basic defaults are added.
 */
package de.javasoft.textfield.ui.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

public class JYTextFieldAddon extends AbstractComponentAddon {

    public JYTextFieldAddon() {
        super("JYTextField");
    }

    public void uninitialize(LookAndFeelAddons addon) {
        super.uninitialize(addon);
    }

    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
        super.addBasicDefaults(addon, defaults);
        // Under a Synthetica look and feel the Synth-styled delegate is used; under any other, the
        // basic one.
        if (UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel) {
            defaults.add("JYTextFieldUI", "de.javasoft.textfield.ui.SyntheticaJYTextFieldUI");
        }
        else {
            defaults.add("JYTextFieldUI", "de.javasoft.textfield.ui.BasicJYTextFieldUI");
        }
    }

}
