/*
 * A plain JMenuItem whose three constructors each call init, which names the component
 * "XSubmenuItem".
 */
package de.javasoft.xmenu;

import javax.swing.Action;
import javax.swing.JMenuItem;

public class XSubmenuItem extends JMenuItem {
	
	public XSubmenuItem() {
		super();
		init();
	}
	
	public XSubmenuItem(String s) {
		super(s);
		init();
	}
	
	public XSubmenuItem(Action a) {
		super(a);
		init();
	}
	
	private void init() {
		setName("XSubmenuItem");
	}

}
