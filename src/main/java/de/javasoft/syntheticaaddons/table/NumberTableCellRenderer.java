package de.javasoft.syntheticaaddons.table;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * A {@link TableCellRenderer} used to render numbers with a {@link NumberFormat}.
 * 
 */
public class NumberTableCellRenderer implements TableCellRenderer {

	private TableCellRenderer delegate;

	private NumberFormat nf;

	/**
	 * Creates a new default {@link NumberTableCellRenderer}. Numbers with decimals that exceed the
	 * <tt>maxDigits</tt> will be rounded.
	 * 
	 * @param defaultRenderer The default table cell renderer, used as delegate
	 * @param dataClass The data class the cells that will be rendered with this renderer contain. This can be
	 *        {@link Double}, {@link Float}, {@link Integer} or {@link Long}.
	 * @param minDigits The minimum number of digits allowed in the fraction portion of cells. Used only if
	 *        <tt>dataClass</tt> is {@link Double} or {@link Float}.
	 * @param maxDigits The maximum number of digits allowed in the fraction portion of cells. Numbers with
	 *        decimals that exceed this value will be rounded. Used only if <tt>dataClass</tt> is {@link Double} or
	 *        {@link Float}.
	 */
	public NumberTableCellRenderer(TableCellRenderer defaultRenderer, Class<?> dataClass, int minDigits, int maxDigits) {

		this.delegate = defaultRenderer;

		// The format is built once in the default locale and reused for every cell.
		nf = NumberFormat.getInstance();
		if (dataClass == Float.class || dataClass == Double.class) {
			nf.setMinimumFractionDigits(minDigits);
			nf.setMaximumFractionDigits(maxDigits);
		}

	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		// The delegate must return a JLabel, or this cast throws ClassCastException.
		JLabel l = (JLabel) delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Null cells keep the delegate's text and alignment.
		if (value != null) {
			l.setText(nf.format(value));
			l.setHorizontalAlignment(SwingConstants.RIGHT);
		}

		return l;

	}
}
