package de.javasoft.xmenu;

import javax.swing.JMenuBar;

/**
 * A menu bar that hosts {@link XMenu}s. Menu selections made inside it are appended to the path
 * of the expanded XMenu, so that XMenu stays selected.
 */
public class XMenuBar extends JMenuBar {

	/**
	 * The class declares no fields; this only fixes the serialized form's version.
	 */
	private static final long serialVersionUID = -3417466358613651548L;
}
