/*
 * A JSeparator reporting "XMenuSeparatorUI" as its UI class ID; loading the class first registers
 * XMenuSeparatorAddon with SyntheticaAddons, so the ID can resolve.
 */
package de.javasoft.xmenu;

import de.javasoft.syntheticaaddons.SyntheticaAddons;
import de.javasoft.xmenu.ui.addons.XMenuSeparatorAddon;

import javax.swing.JSeparator;

public class XMenuSeparator extends JSeparator {

	public static final String uiClassID = "XMenuSeparatorUI";
	
	static {
		SyntheticaAddons.contribute(new XMenuSeparatorAddon());
	}
	
	public XMenuSeparator(int orientation) {
		super(orientation);
	}
	
	@Override
	public String getUIClassID() {
		return uiClassID;
	}

}
