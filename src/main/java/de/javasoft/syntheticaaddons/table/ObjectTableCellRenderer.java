package de.javasoft.syntheticaaddons.table;

import java.awt.Component;
import java.text.DateFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * A {@link TableCellRenderer} that contains a number of {@link TableCellRenderer TableCellRenderers} mapped for certain
 * data classes or cells that will be used depending on the data class or cell the row, column of clicked cell contains.
 * 
 */
public class ObjectTableCellRenderer implements TableCellRenderer {

	protected TableCellRenderer delegate;
	protected HashMap<String, TableCellRenderer> renderers = new HashMap<String, TableCellRenderer>();

	/**
	 * Formats are built once in the default locale and shared by all cells.
	 */
	private Object numberFormat = NumberFormat.getInstance();
	private Object dateFormat = DateFormat.getInstance();

	/**
	 * Creates a new default {@link ObjectTableCellRenderer}.
	 * 
	 * @param defaultRenderer The default table cell renderer, used if no other renderer fits
	 */
	public ObjectTableCellRenderer(TableCellRenderer defaultRenderer) {
		delegate = defaultRenderer;
	}

	/**
	 * Adds the given table cell renderer to this object table cell renderer for the given data class.
	 * 
	 * @param dataClass Data class
	 * @param renderer Table cell renderer
	 */
	public void addRenderer(Class<?> dataClass, TableCellRenderer renderer) {
		renderers.put(getRendererKey(dataClass), renderer);
	}

	/**
	 * Removes the renderer from this object table cell renderer which is mapped to the given data class.
	 * 
	 * @param dataClass Data class
	 */
	public void removeRenderer(Class<?> dataClass) {
		renderers.remove(getRendererKey(dataClass));
	}

	/**
	 * Returns the renderer from this object table cell renderer which is mapped to the given data class.
	 * 
	 * @param dataClass Data class
	 * @return The table cell renderer
	 */
	public TableCellRenderer getRenderer(Class<?> dataClass) {
		return renderers.get(getRendererKey(dataClass));
	}

	/**
	 * Adds the given renderer to this object cell renderer for the given row and column.
	 * 
	 * @param row Row of cell
	 * @param column Column of cell
	 * @param renderer Table cell renderer
	 */
	public void addRenderer(int row, int column, TableCellRenderer renderer) {
		renderers.put(getRendererKey(row, column), renderer);
	}

	/**
	 * Remove renderer from this object table cell renderer for the given row and column.
	 * 
	 * @param row Row of cell
	 * @param column Column of cell
	 */
	public void removeRenderer(int row, int column) {
		renderers.remove(getRendererKey(row, column));
	}

	/**
	 * Returns the renderer which is set for the given row and column.
	 * 
	 * @param row Row of cell
	 * @param column Column of cell
	 * @return The table cell renderer for the given cell
	 */
	public TableCellRenderer getRenderer(int row, int column) {
		return renderers.get(getRendererKey(row, column));
	}

	private String getRendererKey(Class<?> dataClass) {
		return getRendererKey(dataClass, -1, -1);
	}

	private String getRendererKey(int row, int column) {
		return getRendererKey(null, row, column);
	}

	private String getRendererKey(Class<?> dataClass, int row, int column) {
		return dataClass + "/" + row + "/" + column;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		// Cell renderers are keyed by model indices, matching the cell editor lookup.
		TableCellRenderer r = getRenderer(table.convertRowIndexToModel(row), table.convertColumnIndexToModel(column));

		if (r == null) {
			// Lookup order: cell, exact value class, then direct superclass only; null is looked
			// up as Object.
			r = getRenderer(value == null ? Object.class : value.getClass());
		}
		if (r == null) {
			r = value == null ? null : getRenderer(value.getClass().getSuperclass());
		}
		if (r != null)
			return r.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		else {

			Component c = delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (c instanceof JLabel) {
				// Only JLabel components from the delegate get the type-based text and alignment.
				configureValue((JLabel) c, value);
			}
			return c;

		}

	}

	private void configureValue(JLabel l, Object value) {
		// The delegate's label is shared by all cells, so what an earlier Number or Icon cell set
		// is undone first.
		l.setHorizontalAlignment(SwingConstants.LEADING);
		l.setIcon(null);
		if ((value instanceof Number)) {
			l.setHorizontalAlignment(SwingConstants.TRAILING);
			// Only Float and Double are reformatted; other numbers keep the delegate's text and
			// only get trailing alignment.
			if ((value instanceof Float) || (value instanceof Double))
				l.setText(value == null ? "" : ((NumberFormat) numberFormat).format(value));
		} else if ((value instanceof Icon)) {
			l.setHorizontalAlignment(SwingConstants.CENTER);
			l.setIcon((Icon) value);
			// The text is cleared so only the icon shows.
			l.setText("");
		} else if ((value instanceof Date)) {
			// The field is set at construction, so this fallback only applies if it has been set
			// to null.
			if (dateFormat == null)
				dateFormat = DateFormat.getDateInstance();
			l.setHorizontalAlignment(SwingConstants.LEADING);
			l.setText(value == null ? "" : ((Format) dateFormat).format(value));
		}
	}
}
