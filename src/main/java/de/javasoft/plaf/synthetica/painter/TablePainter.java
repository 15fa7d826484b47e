/*
 * Paints a JTable header by building a Synth context for the table's header component in the given
 * state. It fills the style's background when the style is opaque, then calls the style's header
 * painter. Header cells are painted exactly like the whole header.
 */
package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaState;

import java.awt.Graphics;

import javax.swing.JTable;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;

/**
 * Paints the table header and its cells through the table header style of the theme.
 */
public class TablePainter extends SyntheticaComponentPainter {

	public static final String UI_KEY = "Synthetica.TablePainter";

	public static TablePainter getInstance() {
		return getInstance(null);
	}

	public static TablePainter getInstance(SynthContext sc) {
		SyntheticaComponentPainter p = instances.get(getPainterClassName(sc, TablePainter.class, UI_KEY));
		if (p == null)
			p = getInstance(sc, TablePainter.class, UI_KEY);
		return (TablePainter) p;
	}

	public void paintTableHeaderBackground(JTable table, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
		// A table without a header gives null here; createContext then returns null and nothing is
		// painted.
		SynthContext sc = createContext(table.getTableHeader(), Region.TABLE_HEADER, state.getState());
		if (sc == null)
			return;
		fillBackground(sc, g, x, y, w, h);
		sc.getStyle().getPainter(sc).paintTableHeaderBackground(sc, g, x, y, w, h);
	}

	/**
	 * @param sortOrder 0 unsorted, 1 ascending, 2 descending
	 */
	public void paintTableHeaderCellBackground(JTable table, SyntheticaState state, Graphics g, int x, int y, int w, int h, int sortOrder) {
		// sortOrder is not used, so sorted and unsorted cells look the same.
		paintTableHeaderBackground(table, state, g, x, y, w, h);
	}
}
