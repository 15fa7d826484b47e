package de.javasoft.xmenu.ui.painter;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.ImagePainter;
import de.javasoft.plaf.synthetica.painter.SyntheticaComponentPainter;
import de.javasoft.plaf.synthetica.painter.UIKey;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.plaf.synth.SynthContext;

/**
 * Painter for the XMenu: theme images under <code>Synthetica.xMenu.*</code> per state and style
 * for the menu, its content pane, its menu button and its separators.
 */
public class XMenuPainter extends SyntheticaComponentPainter {

	public static XMenuPainter getInstance() {
		// Without a context, the painter class is resolved from null.
		return getInstance(null);
	}

	public static XMenuPainter getInstance(SynthContext sc) {
		// A cached painter is reused. Only on a miss is one created. The class may be configured
		// under Synthetica.XMenuPainter.
		SyntheticaComponentPainter instance = instances.get(getPainterClassName(sc, XMenuPainter.class, "Synthetica.XMenuPainter"));
		if (instance == null) {
			instance = getInstance(sc, XMenuPainter.class, "Synthetica.XMenuPainter");
		}
		// The cast requires any configured painter class to extend XMenuPainter.
		return (XMenuPainter) instance;
	}

	public void paintBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
		paintImage(c, "Synthetica.xMenu", state, g, x, y, w, h);
	}

	public void paintContentPaneBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
		paintImage(c, "Synthetica.xMenu.contentPane", state, g, x, y, w, h);
	}

	public void paintButtonBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
		paintImage(c, "Synthetica.xMenu.menuButton", state, g, x, y, w, h);
	}

	/**
	 * Without a theme image the separator is filled with its foreground, as in the basic UI.
	 */
	public void paintSeparator(JComponent c, boolean isSubMenu, Graphics g, int x, int y, int w, int h) {
		// Separators are painted with a fixed state, not the component's, so they look alike in
		// every state.
		if (!paintImage(c, isSubMenu ? "Synthetica.xSubmenu.separator" : "Synthetica.xMenu.separator", new SyntheticaState(0), g, x, y, w, h)) {
			g.setColor(c.getForeground());
			g.fillRect(x, y, w, h);
		}
	}

	/**
	 * Paints the image <code>key[.state].background</code>, falling back to fewer state segments.
	 */
	private boolean paintImage(JComponent c, String key, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
		String imagePath = UIKey.resolveImagePath(c, new UIKey(key, state, "").get(), "background", 2);
		// No image for the key: nothing is drawn, and the caller decides on a fallback.
		if (imagePath == null) {
			return false;
		}
		// Insets are read from the base key, not the state-specific one, so all states share them.
		Insets insets = getImageInsets(key + ".background.insets", c);
		new ImagePainter(c, g, x, y, w, h, imagePath, insets, insets, 0, 0).draw();
		return true;
	}
}
