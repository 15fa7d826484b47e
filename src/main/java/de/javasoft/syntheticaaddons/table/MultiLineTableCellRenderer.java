package de.javasoft.syntheticaaddons.table;

import de.javasoft.syntheticaaddons.TextAreaLabel;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class MultiLineTableCellRenderer extends AbstractTableCellRenderer<TextAreaLabel> {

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

		// Row height covers the wrapped text plus the default renderer's vertical insets.
		int height = rendererComponent.getPreferredSize().height + ins.top + ins.bottom;

		// Setting the row height only on change avoids revalidating the table on every paint.
		if (height != table.getRowHeight(row)) {
			table.setRowHeight(row, height);
		}

	}

}
