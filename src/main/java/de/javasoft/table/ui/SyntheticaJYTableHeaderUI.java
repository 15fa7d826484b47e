package de.javasoft.table.ui;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.table.ui.painter.JYTablePainter;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.plaf.ComponentUI;

/**
 * Header delegate of the {@link de.javasoft.table.JYTableHeader} under Synthetica: the header and
 * its cells are painted through the {@link JYTablePainter}, the cell under the mouse in the hover
 * state.
 */
public class SyntheticaJYTableHeaderUI extends BasicJYTableHeaderUI {

	public static ComponentUI createUI(JComponent c) {
		return new SyntheticaJYTableHeaderUI();
	}

	@Override
	public void update(Graphics g, JComponent c) {
		// The background needs the table. The cells are painted in any case.
		if (header.getTable() != null)
			JYTablePainter.getInstance().paintTableHeaderBackground(header.getTable(), getState(false), g, 0, 0, c.getWidth(), c.getHeight());
		paint(g, c);
	}

	@Override
	protected void paintCellBackground(Graphics g, JTable table, int w, int h, boolean rollover, int sortOrder) {
		if (table != null)
			JYTablePainter.getInstance().paintTableHeaderCellBackground(table, getState(rollover), g, 0, 0, w, h, sortOrder);
	}

	private SyntheticaState getState(boolean rollover) {
		// Each call gets a new state. Disabled takes precedence over rollover, and otherwise no
		// state is set.
		SyntheticaState state = new SyntheticaState();
		if (!header.isEnabled())
			state.setState(SyntheticaState.State.DISABLED);
		else if (rollover)
			state.setState(SyntheticaState.State.HOVER);
		return state;
	}
}
