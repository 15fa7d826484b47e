package de.javasoft.propertytable.table;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of a property table: one key/value pair per row, the key in column 0 and the value
 * in column 1.
 */
public abstract class PropertyTableModel extends AbstractTableModel {

	private static final long serialVersionUID = -2811543962946497251L;

	/**
	 * Sets the key and value of the given row; a row at the row count adds a new row.
	 */
	public abstract void setProperty(int row, Object key, Object value);

	/**
	 * Implementations must fire the table-model events for the change themselves;
	 * AbstractTableModel does not do that on its own.
	 */
	public abstract void removeProperty(int row);

	/**
	 * @return the row of the given key, or -1 if the key is not present
	 */
	public abstract int getPropertyRow(Object key);
}
