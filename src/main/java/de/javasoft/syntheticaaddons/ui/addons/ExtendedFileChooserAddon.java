/*
 * Builds the SwingX addon defaults for the extended file chooser. The basic set registers only the
 * Synthetica file chooser delegate. The Metal set copies every entry of a Synthetica resource
 * bundle and adds sizes, colours and image paths for the table view, the file operation dialog and
 * the properties dialog. The Windows set reuses the Metal set and then adds a grid colour and a
 * home folder icon. Look and feel detection reads the installed UIManager look and feel.
 */
package de.javasoft.syntheticaaddons.ui.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.IconUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Custom LookAndFeelAddons for Synthetica/swingx specific UI delegates of the
 * enhanced File Choser.
 */
public class ExtendedFileChooserAddon extends AbstractComponentAddon {

    /**
     * Creates the AddOn for the ExtendedFileChooser
     */
    public ExtendedFileChooserAddon() {
        super("ExtendedFileChooser");
    }

    /**
     * Creates an Addon specifying the ID.
     *
     * @param id the addon id
     */
    public ExtendedFileChooserAddon(final String id) {
        // Lets a caller pick the addon ID instead of "ExtendedFileChooser", while reusing all of
        // the defaults below.
        super(id);
    }

    @Override
    protected void addBasicDefaults(final LookAndFeelAddons addon, final DefaultsList defaults) {
        defaults.add("ExtendedFileChooserUI", "de.javasoft.plaf.synthetica.filechooser.SyntheticaFileChooserUI");
    }

    @Override
    protected void addMetalDefaults(final LookAndFeelAddons addon, final DefaultsList defaults) {
        // Bundle entries are added first, so the explicit entries that follow come later in the
        // list.
        addResource(defaults, "de/javasoft/plaf/synthetica/resources/synthetica");
        defaults.add("ExtendedFileChooserUI", "de.javasoft.plaf.synthetica.filechooser.SyntheticaFileChooserUI");

        // Images are stored as path strings rather than loaded images, and each path is also
        // handed to Synthetica with this class.
        registerImage(defaults, "Synthetica.fileChooser.tableView.arrowUp", "/de/javasoft/syntheticaaddons/ui/resources/arrow8x8Up.png");
        registerImage(defaults, "Synthetica.fileChooser.tableView.arrowDown", "/de/javasoft/syntheticaaddons/ui/resources/arrow8x8Down.png");
        // Colours are wrapped as UIResources, so Swing treats them as look and feel defaults and
        // replaces them when the look and feel changes.
        defaults.add("Synthetica.fileChooser.tableView.sortColumnColor", new ColorUIResource(0xF7F7F7));

        // Title size and position values for the copy, move and delete dialogs. The properties
        // dialog below uses the same values except yPos 27 instead of 30.
        defaults.add("Synthetica.fileOperationDialog.title.size", Integer.valueOf(20));
        defaults.add("Synthetica.fileOperationDialog.title.color", new ColorUIResource(0x606060));
        defaults.add("Synthetica.fileOperationDialog.title.xPos", Integer.valueOf(10));
        defaults.add("Synthetica.fileOperationDialog.title.yPos", Integer.valueOf(30));
        registerImage(defaults, "Synthetica.fileOperationDialog.title.copyBackground", "/de/javasoft/syntheticaaddons/ui/resources/copyOperationDialog.png");
        registerImage(defaults, "Synthetica.fileOperationDialog.title.moveBackground", "/de/javasoft/syntheticaaddons/ui/resources/moveOperationDialog.png");
        registerImage(defaults, "Synthetica.fileOperationDialog.title.deleteBackground", "/de/javasoft/syntheticaaddons/ui/resources/deleteOperationDialog.png");

        defaults.add("Synthetica.filePropertiesDialog.title.size", Integer.valueOf(20));
        defaults.add("Synthetica.filePropertiesDialog.title.color", new ColorUIResource(0x606060));
        defaults.add("Synthetica.filePropertiesDialog.title.xPos", Integer.valueOf(10));
        defaults.add("Synthetica.filePropertiesDialog.title.yPos", Integer.valueOf(27));
        registerImage(defaults, "Synthetica.filePropertiesDialog.title.background", "/de/javasoft/syntheticaaddons/ui/resources/filePropertiesDialog.png");

        // Read from UIManager at the moment the defaults are built. If "Table.gridColor" is unset,
        // the value is null.
        defaults.add("Synthetica.tableHeader.gridColor", UIManager.get("Table.gridColor"));

    }

    /**
     * Adds the path as the value for the key. It then passes this class and the path to
     * Synthetica's registerImageResourceBase.
     */
    private void registerImage(final DefaultsList defaults, final String lookupValue, final String path) {
        defaults.add(lookupValue, path);
        SyntheticaLookAndFeel.getInstance().registerImageResourceBase(this.getClass(), path);
    }

    @Override
    protected void addWindowsDefaults(final LookAndFeelAddons addon, final DefaultsList defaults) {
        // Takes the whole Metal set and then appends Windows-specific entries. This leaves two
        // tableHeader.gridColor entries in the list.
        this.addMetalDefaults(addon, defaults);

        defaults.add("Synthetica.tableHeader.gridColor", UIManager.get("controlShadow"));
        // The icon is loaded eagerly from a classpath resource resolved against
        // SyntheticaLookAndFeel.class.
        defaults.add("FileChooser.homeFolderIcon", new IconUIResource(new ImageIcon(SyntheticaLookAndFeel.class.getResource("/de/javasoft/syntheticaaddons/ui/resources/homeFolderIcon.png"))));
    }

    @Override
    protected boolean isWindows(final LookAndFeelAddons addon) {
        return "Windows".equals(UIManager.getLookAndFeel().getID());
    }

    @Override
    protected boolean isMetal(final LookAndFeelAddons addon) {
        return UIManager.getLookAndFeel() instanceof MetalLookAndFeel;
    }

    /**
     * Copies every key of the named bundle, including keys from its parent bundles, with its value
     * unchanged.
     */
    private void addResource(final DefaultsList defaults, final String baseName) {
        // getBundle throws MissingResourceException if no bundle with this base name is found.
        final ResourceBundle rb = ResourceBundle.getBundle(baseName);
        final Enumeration<String> keys = rb.getKeys();
        while (keys.hasMoreElements()) {
            final String key = keys.nextElement();
            defaults.add(key, rb.getObject(key));
        }
    }
}
