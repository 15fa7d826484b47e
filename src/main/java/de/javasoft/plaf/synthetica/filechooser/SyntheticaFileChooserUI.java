package de.javasoft.plaf.synthetica.filechooser;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * The file chooser UI of the extended file chooser (UIDefaults key <code>ExtendedFileChooserUI</code>);
 * as directory chooser it selects directories only.
 */
public class SyntheticaFileChooserUI extends MetalFileChooserUI {

	public static ComponentUI createUI(JComponent c) {
		// Created through UIDefaults it is always a file chooser, never a directory chooser.
		return new SyntheticaFileChooserUI((JFileChooser) c, false);
	}

	public SyntheticaFileChooserUI(JFileChooser chooser, boolean directoryChooser) {
		super(chooser);
		// Set on the chooser itself, so the mode remains if the UI is replaced.
		if (directoryChooser)
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	}
}
