/*
 * Builds a submenu that reports itself as not top-level while carrying the Synthetica top-level
 * client property. It opens its popup at JMenu's origin shifted by look-and-feel offsets.
 * getPopupMenu tags the popup by name and, from look-and-feel flags, gives it a horizontal layout
 * and opacity; addSeparator reads that layout flag to orient its separator.
 */
package de.javasoft.xmenu;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.util.OS;

import java.awt.Point;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

public class XSubmenu extends JMenu {

	public XSubmenu() {
		super();
		init();
	}

	public XSubmenu(String string) {
		super(string);
		init();
	}

	public XSubmenu(Action action) {
		super(action);
		init();
	}

	private void init() {
		setName("XSubmenu");
		putClientProperty("Synthetica.menu.toplevel", true);
	}

	@Override
	protected Point getPopupMenuOrigin() {
		Point p = super.getPopupMenuOrigin();

		JPopupMenu popup = getPopupMenu();
		p.x += getPopupXOffset(popup, p);		
		p.y += getPopupYOffset(popup, p);		
		
		return p;
	}
	
	protected int getPopupXOffset(JPopupMenu popup, Point origin) {
		int x = SyntheticaLookAndFeel.getInt("XSubmenu.popupOffsetX", this, 0);
		if (!getComponentOrientation().isLeftToRight()) {
			x = -x;
		}
		if (SyntheticaLookAndFeel.getBoolean("XSubmenu.centerPopup", this)) {
			// Subtracting origin.x moves the popup back to x 0, then centres it: for example, with
			// popup width 200, menu width 80 and origin.x 0, the offset is -100+40 = -60.
			x += - popup.getPreferredSize().width/2 + getSize().width/2 - origin.x;
		}
		return x;
	}
	
	protected int getPopupYOffset(JPopupMenu popup, Point origin) {
		int y = 0;
		
		y += SyntheticaLookAndFeel.getInt("XSubmenu.popupOffsetY", this, 0);
		
		return y;
	}

	@Override
	public JPopupMenu getPopupMenu() {
		JPopupMenu popup = super.getPopupMenu();
		// The name serves as a marker, so this setup runs only while the popup is not yet named
		// "XMenuPopup".
		if (!"XMenuPopup".equals(popup.getName())) {
			popup.setName("XMenuPopup");
			if (SyntheticaLookAndFeel.getBoolean("XMenuPopup.useHorizontalLayout", popup)) {
				popup.setLayout(new BoxLayout(popup, BoxLayout.LINE_AXIS));
			}
			// Opacity is taken from XMenuPopup.opaque only off Mac and when popup fade-out is
			// enabled.
			if (OS.getCurrentOS() != OS.Mac
					&& SyntheticaLookAndFeel.getBoolean("Synthetica.popupMenu.fade-out.enabled", popup)) {
				popup.setOpaque(SyntheticaLookAndFeel.getBoolean("XMenuPopup.opaque", popup, true));
			}
		}
		return popup;
	}
	
	@Override
	public boolean isTopLevelMenu() {
		return false;
	}
	
    @Override
	public void addSeparator() {
    	if (SyntheticaLookAndFeel.getBoolean("XSubmenu.useJMenuSeparator", this, true)) {
    		super.addSeparator();
    	} else {
    		// A horizontal popup layout needs a vertical separator, and the reverse.
    		add(new XMenuSeparator(SyntheticaLookAndFeel.getBoolean("XMenuPopup.useHorizontalLayout", getPopupMenu())? 
    				JSeparator.VERTICAL : JSeparator.HORIZONTAL));
    	}
	}

}
