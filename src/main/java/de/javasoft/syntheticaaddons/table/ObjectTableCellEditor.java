package de.javasoft.syntheticaaddons.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * A {@link TableCellEditor} that contains a number of {@link TableCellEditor} mapped for certain data classes or cells
 * that will be used depending on the data class or cell the row, column of clicked cell contains.
 * <p>
 * Each editor is installed with an action listener that call the <tt>stopCellEditing</tt> method if the component
 * that will be edited uses an action listener to perform editor-related actions. This happens for example in
 * {@link JComboBox}-based cell editors where the <tt>stopCellEditing</tt> method needs to be called if a item has been
 * selected to ensure that the table containing the cell will select the newly selected item as cell value. The action
 * listener is only installed for editors that are instances of AbstractTableCellEditor.
 * 
 */
public class ObjectTableCellEditor extends AbstractCellEditor implements TableCellEditor {

	protected TableCellEditor delegate;

	/**
	 * Keys are "class/row/column" strings; class keys use -1 for row and column and cell keys use
	 * "null" for the class, so the two kinds never collide.
	 */
	protected HashMap<String, TableCellEditor> editors = new HashMap<String, TableCellEditor>();

	protected TableCellEditor activeEditor;

	private int clicksToEdit;

	/**
	 * Creates a new default {@link ObjectTableCellEditor}.
	 * 
	 * @param defaultEditor The default table cell editor, used if no other editor fits
	 */
	public ObjectTableCellEditor(TableCellEditor defaultEditor) {

		delegate = defaultEditor;
		// One click starts editing by default.
		setClicksToEdit(1);

	}

	/**
	 * Sets the number of clicks needed on a cell to start cell editing.
	 * 
	 * @param clicks Number of clicks
	 */
	public void setClicksToEdit(int clicks) {
		clicksToEdit = clicks;
	}

	/**
	 * Returns the number of clicks needed on a cell to start cell editing.
	 * 
	 * @return Number of clicks
	 */
	public int getClicksToEdit() {
		return clicksToEdit;
	}

	/**
	 * Adds the given table cell editor to this object table cell editor for the given data class.
	 * 
	 * @param dataClass Data class
	 * @param editor Table cell editor
	 */
	public void addEditor(Class<?> dataClass, TableCellEditor editor) {
		editors.put(getEditorKey(dataClass), editor);
		// Called for every addEditor, so adding the same editor twice installs two listeners.
		installActionListener(editor);
	}

	/**
	 * Removes the editor from this object table cell editor which is mapped to the given data class.
	 * 
	 * @param dataClass Data class
	 */
	public void removeEditor(Class<?> dataClass) {
		// The action listener installed on add is not removed here.
		editors.remove(getEditorKey(dataClass));
	}

	/**
	 * Returns the editor from this object table cell editor which is mapped to the given data class.
	 * 
	 * @param dataClass Data class
	 * @return The table cell editor
	 */
	public TableCellEditor getEditor(Class<?> dataClass) {
		return editors.get(getEditorKey(dataClass));
	}

	/**
	 * Adds the given editor to this object cell editor for the given row and column.
	 * 
	 * @param row Row of cell
	 * @param column Column of cell
	 * @param editor Table cell editor
	 */
	public void addEditor(int row, int column, TableCellEditor editor) {
		editors.put(getEditorKey(row, column), editor);
		installActionListener(editor);
	}

	/**
	 * Remove editor from this object table cell editor for the given row and column.
	 * 
	 * @param row Row of cell
	 * @param column Column of cell
	 */
	public void removeEditor(int row, int column) {
		editors.remove(getEditorKey(row, column));
	}

	/**
	 * Returns the editor which is set for the given row and column.
	 * 
	 * @param row Row of cell
	 * @param column Column of cell
	 * @return The table cell editor for the given cell
	 */
	public TableCellEditor getEditor(int row, int column) {
		return editors.get(getEditorKey(row, column));
	}

	private String getEditorKey(Class<?> dataClass) {
		return getEditorKey(dataClass, -1, -1);
	}

	private String getEditorKey(int row, int column) {
		return getEditorKey(null, row, column);
	}

	private String getEditorKey(Class<?> dataClass, int row, int column) {
		// Example: cell (2, 5) maps to "null/2/5".
		return dataClass + "/" + row + "/" + column;
	}

	private void installActionListener(TableCellEditor editor) {
		if (editor instanceof AbstractTableCellEditor<?>) {
			JComponent c = ((AbstractTableCellEditor<?>) editor).getEditorComponent();
			ActionListener al = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					// Stops editing through this editor so the table receives the new value.
					stopCellEditing();
				}
			};

			if (c instanceof JComboBox<?>) {
				((JComboBox<?>) c).addActionListener(al);
			} else if (c instanceof JTextField) {
				((JTextField) c).addActionListener(al);
			}
		}
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

		// Cell editors are keyed by model indices, so they stay with their cell when the view is
		// sorted or columns move.
		activeEditor = getEditor(table.convertRowIndexToModel(row), table.convertColumnIndexToModel(column));

		if (activeEditor == null) {
			// Lookup order: cell, exact value class, then direct superclass only; a null value is
			// looked up as Object.
			activeEditor = getEditor(value == null ? Object.class : value.getClass());
		}
		if (activeEditor == null) {
			activeEditor = value == null ? null : getEditor(value.getClass().getSuperclass());
		}
		if (activeEditor == null) {
			// activeEditor stays null, so later calls go to the delegate.
			return delegate.getTableCellEditorComponent(table, value, isSelected, row, column);
		}
		return activeEditor.getTableCellEditorComponent(table, value, isSelected, row, column);

	}

	@Override
	public Object getCellEditorValue() {
		return activeEditor == null ? delegate.getCellEditorValue() : activeEditor.getCellEditorValue();
	}

	@Override
	public boolean isCellEditable(EventObject evt) {

		if (evt instanceof MouseEvent) {
			// Mouse events need at least clicksToEdit clicks; key and programmatic starts are
			// always allowed.
			if (((MouseEvent) evt).getClickCount() >= clicksToEdit) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}

	}

	@Override
	public boolean shouldSelectCell(EventObject evt) {
		return activeEditor == null ? delegate.shouldSelectCell(evt) : activeEditor.shouldSelectCell(evt);
	}

	@Override
	public boolean stopCellEditing() {
		// Listeners of this editor are notified only if the active editor accepts the stop.
		boolean result = activeEditor == null ? delegate.stopCellEditing() : activeEditor.stopCellEditing();
		if (result)
			super.stopCellEditing();
		return result;
	}

	@Override
	public void cancelCellEditing() {
		if (activeEditor == null) {
			delegate.cancelCellEditing();
		} else {
			activeEditor.cancelCellEditing();
		}
		// Listeners are told of the cancel after the active editor cancels.
		super.cancelCellEditing();
	}

}
