package de.javasoft.switchbutton.ui;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicCheckBoxUI;

public class JYSwitchButtonUI extends BasicCheckBoxUI {
	
	/**
	 * Returns <code>null</code> if there is no preferred size, otherwise the
	 * super minimum size.
	 */
	@Override
	public Dimension getMinimumSize(JComponent c) {
		// The minimum size is computed only when a preferred size exists; otherwise null is
		// returned.
		Dimension d = getPreferredSize(c);
		return d == null ? null : super.getMinimumSize(c);
	}

}
