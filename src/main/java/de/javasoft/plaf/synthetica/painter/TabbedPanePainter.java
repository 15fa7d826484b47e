package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaState;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;

/**
 * Paints tab areas, tabs and the content border through the tabbed pane styles of the theme.
 * <code>Synthetica.TabbedPanePainter</code> in UIDefaults may name a subclass to use instead.
 */
public class TabbedPanePainter extends SyntheticaComponentPainter {

	public static final String UI_KEY = "Synthetica.TabbedPanePainter";

	public static TabbedPanePainter getInstance() {
		return getInstance(null);
	}

	public static TabbedPanePainter getInstance(SynthContext sc) {
		// The cast fails if the configured class is not a TabbedPanePainter.
		SyntheticaComponentPainter p = instances.get(getPainterClassName(sc, TabbedPanePainter.class, UI_KEY));
		if (p == null)
			p = getInstance(sc, TabbedPanePainter.class, UI_KEY);
		return (TabbedPanePainter) p;
	}

	/** Makes the container and all its descendant components non-opaque. */
	public static void setAllNonOpaque(Container container) {
		// Every descendant container is walked. Containers that are not JComponents keep their
		// opacity, but their children are still changed.
		if (container instanceof JComponent)
			((JComponent) container).setOpaque(false);
		for (Component c : container.getComponents()) {
			if (c instanceof Container)
				setAllNonOpaque((Container) c);
		}
	}

	public void paintTabbedPaneTabAreaBackground(JComponent c, SyntheticaState state, int placement, int angle, Graphics g, int x, int y, int w, int h) {
		SynthContext sc = createContext(c, Region.TABBED_PANE_TAB_AREA, state.getState());
		if (sc == null)
			return;
		// The style colour is filled first, so the style painter's image draws over it.
		fillBackground(sc, g, x, y, w, h);
		sc.getStyle().getPainter(sc).paintTabbedPaneTabAreaBackground(sc, g, x, y, w, h, placement);
	}

	/**
	 * gap4SelectedTab and angle are not used here.
	 */
	public void paintTabbedPaneContentBorder(JComponent c, SyntheticaState state, int placement, boolean gap4SelectedTab, int angle, Graphics g, int x, int y, int w, int h) {
		SynthContext sc = createContext(c, Region.TABBED_PANE_CONTENT, state.getState());
		if (sc == null)
			return;
		sc.getStyle().getPainter(sc).paintTabbedPaneContentBorder(sc, g, x, y, w, h);
	}

	/**
	 * @param position the position code of {@link #getTabPosition}
	 */
	public void paintTabbedPaneTab(JComponent c, SyntheticaState state, int tabIndex, int placement, int position, int angle, Graphics g, int x, int y, int w, int h) {
		SynthContext sc = createContext(c, Region.TABBED_PANE_TAB, state.getState());
		if (sc == null)
			return;
		// A turned tab (angle 90 or -90) comes with width and height swapped; the styles paint unturned.
		if (angle == 90 || angle == -90) {
			int t = w;
			w = h;
			h = t;
		}
		fillBackground(sc, g, x, y, w, h);
		// A colour set with JYTabbedPane.setTabBackgroundAt, with its alpha
		Color bg = (Color) c.getClientProperty("Synthetica.tabbedPane.tab." + tabIndex + ".background");
		if (bg != null) {
			// The alpha property must be a Float or absent; when absent, the colour's own alpha is
			// kept.
			g.setColor(createAlphaColor(bg, (Float) c.getClientProperty("Synthetica.tabbedPane.tab." + tabIndex + ".background.alpha")));
			g.fillRect(x, y, w, h);
		}
		// Order: style colour, then the per-tab colour, then the style painter's background and
		// border on top.
		sc.getStyle().getPainter(sc).paintTabbedPaneTabBackground(sc, g, x, y, w, h, tabIndex, placement);
		sc.getStyle().getPainter(sc).paintTabbedPaneTabBorder(sc, g, x, y, w, h, tabIndex, placement);
	}

	/** 1 for the first (or only) tab, 2 for the last, 0 for the others. */
	protected int getTabPosition(JTabbedPane tabPane, int tabIndex) {
		// Index 0 is checked first, so a single tab gives 1. Example: three tabs give 1, 0, 2.
		return tabIndex == 0 ? 1 : tabIndex == tabPane.getTabCount() - 1 ? 2 : 0;
	}
}
