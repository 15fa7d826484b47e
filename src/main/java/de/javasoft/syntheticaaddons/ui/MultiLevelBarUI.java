/*
 * Gives each component its own delegate, installs panel colours and font, and hands all painting
 * to the shared bar painter over the component's full bounds.
 */
package de.javasoft.syntheticaaddons.ui;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.syntheticaaddons.ui.painter.MultiLevelBarPainter;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.PanelUI;

/**
 * Paints a MultiLevelBar through MultiLevelBarPainter.
 */
public class MultiLevelBarUI extends PanelUI {

	public static ComponentUI createUI(JComponent c) {
		return new MultiLevelBarUI();
	}

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		// Replaces only values that are null or UIResource, so colours and fonts the application
		// set stay.
		LookAndFeel.installColorsAndFont(c, "Panel.background", "Panel.foreground", "Panel.font");
		// The level images are the background, so the panel itself paints none.
		LookAndFeel.installProperty(c, "opaque", Boolean.FALSE);
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		// A new SyntheticaState is built on every paint rather than taken from the component.
		MultiLevelBarPainter.getInstance().paintMultiLevelBar(c, new SyntheticaState(), g, 0, 0, c.getWidth(), c.getHeight());
	}
}
