/*
 * Provides a file chooser UI that reuses SyntheticaFileChooserUI with its directoryChooser flag
 * set to true.
 */
package de.javasoft.syntheticaaddons.ui;

import de.javasoft.plaf.synthetica.filechooser.SyntheticaFileChooserUI;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.plaf.ComponentUI;

public class DirectoryChooserUI extends SyntheticaFileChooserUI {

    private DirectoryChooserUI(JFileChooser fileChooser, boolean directoryChooser) {
        super(fileChooser, directoryChooser);
    }

    /**
     * The cast is unchecked, so this UI may only be installed on a JFileChooser; any other
     * component throws ClassCastException.
     */
    public static ComponentUI createUI(JComponent c) {
        return new DirectoryChooserUI((JFileChooser) c, true);
    }
}
