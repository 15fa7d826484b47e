/*
 * A plain JMenuItem whose three constructors each call init, which names the component
 * "XMenuItem".
 */
package de.javasoft.xmenu;

import javax.swing.Action;
import javax.swing.JMenuItem;

public class XMenuItem extends JMenuItem {
	
	public XMenuItem() {
		super();
		init();
	}
	
	public XMenuItem(String s) {
		super(s);
		init();
	}
	
	public XMenuItem(Action a) {
		super(a);
		init();
	}
	
	private void init() {
		setName("XMenuItem");
	}

}
