package de.javasoft.syntheticaaddons.util;

import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.UIManager;

/**
 * Loads the texts of the add-on components and merges them into the UI defaults.
 */
public class ResourceBundleUtils {

	/**
	 * Loads the bundle <code>baseName</code> for <code>locale</code> (the default locale when null)
	 * through the class loader of <code>owner</code>.
	 */
	public static ResourceBundle loadResourceBundle(Class<?> owner, Locale locale, String baseName) {
		// Searches from the locale through its fallbacks to the base bundle; if no bundle is
		// found, MissingResourceException is thrown.
		return ResourceBundle.getBundle(baseName, locale == null ? Locale.getDefault() : locale, owner.getClassLoader());
	}

	/**
	 * Puts every key of <code>rb</code> into the look-and-feel defaults; keys that already have a
	 * value are only replaced when <code>overwrite</code> is set.
	 */
	public static void addResourceBundleToDefaults(ResourceBundle rb, boolean overwrite) {
		Enumeration<String> keys = rb.getKeys();
		while (keys.hasMoreElements()) {
			String key = keys.nextElement();
			// The check reads UIManager.get, which also sees the application's defaults, but the
			// value goes into the look-and-feel defaults only. So an application value is never
			// replaced, and it still shadows the bundle text.
			if (overwrite || UIManager.get(key) == null)
				UIManager.getLookAndFeelDefaults().put(key, rb.getString(key));
		}
	}
}
