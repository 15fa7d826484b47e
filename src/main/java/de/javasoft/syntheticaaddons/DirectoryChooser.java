/*
 * Directory chooser built on JFileChooser. It reports its own UI class ID so the UI from the
 * contributed addon is used, opens through the standard open dialog, and rejects enabling
 * multi-selection.
 */
package de.javasoft.syntheticaaddons;

import de.javasoft.syntheticaaddons.ui.addons.DirectoryChooserAddon;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;

public class DirectoryChooser extends JFileChooser {

    private static final long serialVersionUID = -6104623587779839030L;
    /**
     * The UI class ID
     */
    public static final String uiClassID = "DirectoryChooserUI";
    /**
     * Contributed when the class loads, so the addon's UI for "DirectoryChooserUI" can be
     * resolved.
     */
    protected static AbstractComponentAddon addon = new DirectoryChooserAddon();  

    /*
     * Static code block called on classloading. It contributes the addon to the LookAndFeelAddons
     */
    static{
        SyntheticaAddons.contribute(addon);
    }

    
    public DirectoryChooser(){
        super();
    }

    public DirectoryChooser(File currentDirectory){
        super(currentDirectory);
    }

    /**
     * @see javax.swing.JComponent#getUIClassID()
     */
    @Override
    public String getUIClassID(){
        return uiClassID;
    }

    /**
     * Returns JFileChooser's result constant, such as APPROVE_OPTION or CANCEL_OPTION.
     */
    public int showDialog(Component parent){
        return showOpenDialog(parent);
    }
    
    /**
     * Throws for both true and false.
     */
    @Override
    public void setMultiSelectionEnabled(boolean b){
        throw new UnsupportedOperationException(
                "MultiSelection is currently not supported by the DirectoryChooser");
    }
}
