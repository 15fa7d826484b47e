/*
 * Differs from JFileChooser only in the UI class ID it reports, so Swing installs the UI
 * registered as ExtendedFileChooserUI; the static block contributes the matching addon when the
 * class loads.
 */
package de.javasoft.syntheticaaddons;

import de.javasoft.syntheticaaddons.ui.addons.ExtendedFileChooserAddon;

import java.io.File;

import javax.swing.JFileChooser;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;

public class ExtendedFileChooser extends JFileChooser {
    //------------------------------------------------------------------------

    private static final long serialVersionUID = -8485002052035078693L;

    /**
     * The UIClass ID for this component: ExtendedFileChooserUI
     */
    public static final String uiClassID = "ExtendedFileChooserUI";

    protected static AbstractComponentAddon addon = new ExtendedFileChooserAddon();

    static {
        // Runs at class initialisation, before any constructor's updateUI looks the UI up by its
        // class ID.
        SyntheticaAddons.contribute(addon);
    }


    //------------------------------------------------------------------------
    // CONSTRUCTORS
    //------------------------------------------------------------------------

    public ExtendedFileChooser() {
    }

    public ExtendedFileChooser(File currentDirectory) {
        super(currentDirectory);
    }

    //------------------------------------------------------------------------
    // UI
    //------------------------------------------------------------------------

    @Override
	public String getUIClassID() {
        return uiClassID;
    }
}
