package de.javasoft.table;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * Scroll pane for a {@link JYTable}; with column sub-header rows set, the table header is painted
 * with the theme's <code>JYTable.header</code> images.
 */
public class JYTableScrollPane extends JScrollPane {

	private int columnSubHeaderCount;

	public JYTableScrollPane(Component view) {
		super(view);
	}

	/** The number of column sub-header rows, 0 unless set. */
	public int getColumnSubHeaderCount() {
		return columnSubHeaderCount;
	}

	public void setColumnSubHeaderCount(int count) {
		// Any int is stored as given. Only a repaint follows, not a revalidate, so the header's
		// layout size is not recomputed here.
		columnSubHeaderCount = count;
		repaint();
	}
}
