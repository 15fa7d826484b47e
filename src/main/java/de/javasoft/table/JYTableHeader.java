package de.javasoft.table;

import de.javasoft.syntheticaaddons.SyntheticaAddons;
import de.javasoft.table.ui.addons.JYTableHeaderAddon;

import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.JXTableHeader;

/**
 * The header of a {@link JYTable}; its UI delegate (UI class id <code>JYTableHeaderUI</code>) sorts
 * on click, packs a column on a double click in the resize gap and shows the rollover state.
 */
public class JYTableHeader extends JXTableHeader {

	static { SyntheticaAddons.contribute(new JYTableHeaderAddon()); }

	/**
	 * UIManager looks the delegate up under this key, so the look-and-feel defaults must map it to
	 * a delegate class.
	 */
	public static final String uiClassID = "JYTableHeaderUI";

	public JYTableHeader(TableColumnModel columnModel) {
		super(columnModel);
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}
}
