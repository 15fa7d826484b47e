/*
 * Paints a row as a blank separator strip. The label from its own DefaultTableCellRenderer has its
 * text and border cleared and is filled with a look-and-feel background color, and its row is
 * forced to a fixed height.
 */
package de.javasoft.syntheticaaddons.table;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class SeparatorTableCellRenderer implements TableCellRenderer {

	/**
	 * Height and color come from look-and-feel keys, falling back to 3 pixels and the panel
	 * background.
	 */
	private int height = SyntheticaLookAndFeel.getInt("TableSeparator.size", null, 3);
	private Color background = SyntheticaLookAndFeel.getColor("TableSeparator.background", null, UIManager.getColor("Panel.background"));

	private TableCellRenderer renderer;

	public SeparatorTableCellRenderer(TableCellRenderer defaultRenderer) {
		this.renderer = new DefaultTableCellRenderer();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		JLabel l = (JLabel) renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// The height is only set when it differs, which avoids resizing the table on every paint.
		if (table.getRowHeight(row) != height) {
			table.setRowHeight(row, height);
		}

		// The label must be opaque, or the separator background would not be painted.
		l.setOpaque(true);
		l.setText(null);
		l.setBackground(background);
		l.setBorder(null);
		return l;

	}

}
