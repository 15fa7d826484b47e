/*
 * Renders cell text wrapped over several lines and grows each row to fit its tallest cell. Each
 * time a cell is configured, its wrapped text is measured at the column width. The height is
 * recorded in a map shared across all cells, and the row's height is then set to the largest
 * height recorded for that row.
 */
package de.javasoft.syntheticaaddons.table;

import de.javasoft.syntheticaaddons.TextAreaLabel;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class MultiLineTableCellRenderer extends AbstractTableCellRenderer<TextAreaLabel> {

	/**
	 * Keyed first by the row index the renderer receives, then by column. Entries are never
	 * removed, so a cell keeps its last measured height until it is rendered again.
	 */
	private final Map<Integer, Map<Integer, Integer>> cellHeights = new HashMap<Integer, Map<Integer, Integer>>();

	public MultiLineTableCellRenderer(TableCellRenderer defaultRenderer) {
		super(defaultRenderer);
	}

	@Override
	protected TextAreaLabel createRendererComponent() {
		return new TextAreaLabel();
	}

	@Override
	protected void setValue(TextAreaLabel rendererComponent, Object value) {
		rendererComponent.setText(value == null ? "" : value.toString());
	}

	@Override
	protected void configureRendererComponent(TextAreaLabel rendererComponent, JComponent defaultRendererComponent, JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		super.configureRendererComponent(rendererComponent, defaultRendererComponent, table, value, isSelected, hasFocus, row, column);

		int colWidth = table.getColumnModel().getColumn(column).getWidth();

		Insets ins = defaultRendererComponent.getInsets();
		// The text's width is fixed to the column inside the insets so the preferred height
		// reflects line wrapping at that width.
		rendererComponent.setSize(new Dimension(colWidth - ins.left - ins.right, Integer.MAX_VALUE));

		// Vertical insets are added back to the text height; for example, 40 px of text with
		// insets of 2 on top and 2 on the bottom gives 44.
		int height = rendererComponent.getPreferredSize().height + ins.top + ins.bottom;

		Map<Integer, Integer> rowHeights = cellHeights.get(row);
		if (rowHeights == null) {
			rowHeights = new HashMap<Integer, Integer>();
			cellHeights.put(row, rowHeights);
		}
		rowHeights.put(column, height);
		// For example, if cells in columns 0 and 2 of a row measured 32 and 48, the row becomes 48
		// tall.
		int rowHeight = Collections.max(rowHeights.values());

		// The check skips setRowHeight when the height has not changed, because each call resizes
		// and repaints the table.
		if (rowHeight != table.getRowHeight(row)) {
			table.setRowHeight(row, rowHeight);
		}

	}

}
