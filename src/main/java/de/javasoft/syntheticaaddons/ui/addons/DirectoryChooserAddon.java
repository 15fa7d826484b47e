package de.javasoft.syntheticaaddons.ui.addons;

import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Custom {@code LookAndFeelAddons} for the UI delegate of the {@code DirectoryChooser}, with the
 * Metal and Windows defaults of the extended file chooser.
 */
public class DirectoryChooserAddon extends ExtendedFileChooserAddon {

	public DirectoryChooserAddon() {
		super("DirectoryChooser");
	}

	@Override
	protected void addBasicDefaults(final LookAndFeelAddons addon, final DefaultsList defaults) {
		// Only this key is added. The superclass's basic defaults are left out, because super is
		// not called.
		defaults.add("DirectoryChooserUI", "de.javasoft.syntheticaaddons.ui.DirectoryChooserUI");
	}

	/** Also serves Windows, whose defaults start from these. */
	@Override
	protected void addMetalDefaults(final LookAndFeelAddons addon, final DefaultsList defaults) {
		// The superclass's Metal defaults go first, so the DirectoryChooserUI entry added after
		// them is the last one.
		super.addMetalDefaults(addon, defaults);
		addBasicDefaults(addon, defaults);
	}
}
