package de.javasoft.xmenu.ui;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.plaf.MenuItemUI;

/**
 * Pluggable look and feel interface for {@link de.javasoft.xmenu.XMenu}.
 */
public abstract class XMenuUI extends MenuItemUI {

	/**
	 * A top-level menu is as wide as it prefers, as standard top-level menus are, so the menu bar
	 * does not stretch it.
	 */
	@Override
	public Dimension getMaximumSize(JComponent c) {
		// Null for other menus leaves the maximum size to the component's own computation. The
		// cast requires c to be a JMenu.
		return ((JMenu) c).isTopLevelMenu() ? new Dimension(c.getPreferredSize().width, Short.MAX_VALUE) : null;
	}
}
