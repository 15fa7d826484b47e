/*
 * Paints the corner areas of a scroll pane. Each corner gets a Synth context for either the table
 * header or the scroll pane, and the area is filled with that style's background colour. Upper
 * corners beside a table that has a header are also passed to the header style's painter, so they
 * look like the header.
 */
package de.javasoft.plaf.synthetica.painter;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;

/**
 * Paints scroll pane corners: the upper corners beside a table header like the header, the others
 * in the scroll pane's background.
 */
public class ScrollPanePainter extends SyntheticaComponentPainter {

	public static final String UI_KEY = "Synthetica.ScrollPanePainter";

	public static ScrollPanePainter getInstance() {
		return getInstance(null);
	}

	public static ScrollPanePainter getInstance(SynthContext sc) {
		// The cache is keyed by the class name resolved for this context, so a subclass named
		// under UI_KEY is returned in place of this class.
		SyntheticaComponentPainter p = instances.get(getPainterClassName(sc, ScrollPanePainter.class, UI_KEY));
		if (p == null)
			p = getInstance(sc, ScrollPanePainter.class, UI_KEY);
		return (ScrollPanePainter) p;
	}

	/**
	 * @param cornerID one of the <code>JScrollPane.*_CORNER</code> constants
	 */
	public void paintScrollPaneCorner(JScrollPane sp, Graphics g, int x, int y, int w, int h, String cornerID) {
		Component view = sp.getViewport() == null ? null : sp.getViewport().getView();
		// Only the prefix is checked, so the upper left, right, leading and trailing constants all
		// take the header branch.
		boolean upper = cornerID.startsWith("UPPER");
		SynthContext sc = upper && view instanceof JTable && ((JTable) view).getTableHeader() != null
				? createContext(((JTable) view).getTableHeader(), Region.TABLE_HEADER, sp.isEnabled() ? 0 : SynthConstants.DISABLED)
				: createContext(sp, Region.SCROLL_PANE, sp.isEnabled() ? 0 : SynthConstants.DISABLED);
		// createContext gives null when no Synth look and feel is installed or no style exists;
		// the corner is then left unpainted.
		if (sc == null)
			return;
		g.setColor(sc.getStyle().getColor(sc, javax.swing.plaf.synth.ColorType.BACKGROUND));
		g.fillRect(x, y, w, h);
		// The colour fill comes first, so the header painter draws over it.
		if (sc.getRegion() == Region.TABLE_HEADER)
			sc.getStyle().getPainter(sc).paintTableHeaderBackground(sc, g, x, y, w, h);
	}
}
