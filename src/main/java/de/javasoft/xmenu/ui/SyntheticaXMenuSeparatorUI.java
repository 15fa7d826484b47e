/*
 * Draws XMenu separators by passing the separator area and sub-menu flag to the shared
 * XMenuPainter.
 */
package de.javasoft.xmenu.ui;

import de.javasoft.xmenu.ui.painter.XMenuPainter;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class SyntheticaXMenuSeparatorUI extends BasicXMenuSeparatorUI {

		public static ComponentUI createUI(JComponent c) {
				return new SyntheticaXMenuSeparatorUI();
		}
		
		protected void paintSeparator(JComponent c,  boolean isSubMenu, Graphics g, int x, int y,
						int w, int h) {
				XMenuPainter.getInstance().paintSeparator(c, isSubMenu, g, x, y, w, h);
		}
	
}
