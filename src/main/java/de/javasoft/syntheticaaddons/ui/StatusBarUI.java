/*
 * Paints a SwingX status bar with the Synthetica status bar painter over its full size and gives
 * it an empty border built from Synthetica.statusBar.insets. The base mouse and motion listeners
 * are created only while Synthetica.statusBar.mouseListener.enabled is true, which is the default;
 * otherwise null is returned instead.
 */
package de.javasoft.syntheticaaddons.ui;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.syntheticaaddons.ui.painter.StatusBarPainter;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ComponentUI;

import org.jdesktop.swingx.JXStatusBar;
import org.jdesktop.swingx.plaf.basic.BasicStatusBarUI;

/**
 * UI Delegate for the {@link JXStatusBar}
 */
public class StatusBarUI extends BasicStatusBarUI {

	public static ComponentUI createUI(JComponent c){
		return new StatusBarUI();
	}
	
	@Override
	protected BorderUIResource createBorder() {
		// The key must be defined in the defaults, because its fields are read directly when the
		// border is built.
		Insets insets = UIManager.getInsets("Synthetica.statusBar.insets");
		return new BorderUIResource(SyntheticaLookAndFeel.getInstance().createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right, true));
	}

	@Override
	protected void paintBackground(Graphics2D g, JXStatusBar bar) {
		// A fresh default SyntheticaState is used, so the background does not vary with hover or
		// focus.
		StatusBarPainter.getInstance().paintStatusBarBackground(bar, new SyntheticaState(), g, 0, 0, bar.getWidth(), bar.getHeight());
	}

	@Override
	protected MouseListener createMouseListener() {
		return SyntheticaLookAndFeel.getBoolean("Synthetica.statusBar.mouseListener.enabled", null, true)?super.createMouseListener():null;
	}

	@Override
	protected MouseMotionListener createMouseMotionListener() {
		return SyntheticaLookAndFeel.getBoolean("Synthetica.statusBar.mouseListener.enabled", null, true)?super.createMouseMotionListener():null;
	}

}
