package de.javasoft.table.ui;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Header delegate of the {@link de.javasoft.table.JYTableHeader} that the header addon names for
 * the Windows look and feel.
 */
public class WindowsJYTableHeaderUI extends BasicJYTableHeaderUI {

	/**
	 * Each component gets its own new delegate.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new WindowsJYTableHeaderUI();
	}
}
