/*
 * Edits a cell as plain text in a borderless, word-wrapping text area and hands back whatever was
 * typed as the cell value. When editing starts, keyboard focus is moved into the area once the
 * current event has been handled.
 */
package de.javasoft.syntheticaaddons.table;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

public class MultiLineTableCellEditor extends AbstractTableCellEditor<JTextArea> {

	public MultiLineTableCellEditor(TableCellEditor defaultEditor) {
		super(defaultEditor);
	}

	@Override
	public JTextArea createEditorComponent() {

		JTextArea c = new JTextArea();

		c.putClientProperty("Synthetica.opaque", false);
		c.setLineWrap(true);
		c.setWrapStyleWord(true);
		c.setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(0, 0, 0, 0, true));

		return c;

	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {

		Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);

		// The focus request is deferred with invokeLater so it runs after the table has added and
		// laid out the returned component.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				editorComponent.requestFocusInWindow();
			}
		});

		return c;

	}

	@Override
	public Object getCellEditorValue() {
		// The result is always a String, whatever type the cell held before editing.
		return editorComponent.getText();
	}

	@Override
	public void setCellEditorValue(Object value) {
		// A null cell opens as an empty area rather than the text "null".
		editorComponent.setText(value == null ? "" : value.toString());
	}

}
