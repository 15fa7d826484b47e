package de.javasoft.xmenu.ui;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSeparatorUI;

public class BasicXMenuSeparatorUI extends BasicSeparatorUI {

	public static ComponentUI createUI( JComponent c ) {
		return new BasicXMenuSeparatorUI();
	}

	@Override
	public void paint( Graphics g, JComponent c ) {
		Dimension s = c.getSize();
		// Counts as a submenu separator when its parent is a JPopupMenu.
		paintSeparator(c, isSubmenu(c), g, 0, 0, s.width, s.height );
	}

	/**
	 * Paints the separator.
	 * 
	 * @param c the separator
	 * @param isSubMenu is the separator in submenu
	 * @param g the graphics
	 * @param x, y, w, h are the bounds of this separator
	 */
	protected void paintSeparator( JComponent c, boolean isSubMenu, Graphics g, int x, int y, int w, int h ) {
		g.setColor( c.getForeground() );
		// Fills the whole bounds with the foreground color, so the visible thickness equals the
		// component size.
		g.fillRect( x, y, w, h );
	}
	
	@Override
	public Dimension getPreferredSize(JComponent c) {
		// Thickness defaults to 1. Only the thickness is preferred; the other dimension is 0 and
		// left to the layout.
		int size = SyntheticaLookAndFeel.getInt(isSubmenu(c)? "XSubmenuSeparator.size" : "XMenuSeparator.size", c, 1, true);
		if (((JSeparator)c).getOrientation() == JSeparator.VERTICAL) {
			return new Dimension(size, 0);
		} else {
			return new Dimension(0, size);
		}
	}
	
	private boolean isSubmenu(JComponent c) {
		return c.getParent() instanceof JPopupMenu;
	}

}
