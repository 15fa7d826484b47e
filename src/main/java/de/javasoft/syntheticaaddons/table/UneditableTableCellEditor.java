package de.javasoft.syntheticaaddons.table;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * <code>UneditableTableCellEditor</code> refuses to edit its cells: it returns no editor
 * component, so <code>JTable.editCellAt</code> gives up and the value stays as it is.
 */
public class UneditableTableCellEditor extends AbstractTableCellEditor<JComponent> {

	private Object value;

	public UneditableTableCellEditor(TableCellEditor defaultEditor) {
		super(defaultEditor);
	}

	@Override
	public JComponent createEditorComponent() {
		return null;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Keeps the cell value so getCellEditorValue returns it unchanged; the null component
		// makes JTable.editCellAt return false.
		setCellEditorValue(value);
		return null;
	}

	@Override
	public boolean isCellEditable(EventObject evt) {
		// Refusing here stops JTable.editCellAt before it asks for a component at all.
		return false;
	}

	@Override
	public Object getCellEditorValue() {
		return value;
	}

	@Override
	public void setCellEditorValue(Object value) {
		this.value = value;
	}
}
