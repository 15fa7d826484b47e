package de.javasoft.combobox.table;

import de.javasoft.combobox.JYComboBox;
import de.javasoft.combobox.JYDateComboBox;
import de.javasoft.combobox.controls.DateComboBoxEditor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.table.TableCellEditor;

/**
 * This cell editor is a convenience cell editor which allows to
 * enter or select date values with a {@link JYDateComboBox}. 
 * <p>
 * The value is set as {@link Date} and returned as the date time
 * of the combo box. When editing is stopped, the entered text is
 * committed first; if it cannot be parsed, the error border is applied
 * and editing continues.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DateComboBoxTableCellEditor extends JYComboBoxTableCellEditor {

	// Constructors
	
	public DateComboBoxTableCellEditor(final TableCellEditor defaultEditor) {
		// Not editable and null rejected by default.
		this(defaultEditor, false, false);
	}
	
	public DateComboBoxTableCellEditor(final TableCellEditor defaultEditor, boolean editable, boolean acceptNullValue) {
		super(defaultEditor, editable, acceptNullValue);
		editorComponent.setEditable(editable);
	}

	// Overwritten methods
	
	@Override
	public JYComboBox createEditorComponent() {
		// Built directly rather than from the base, so the base client properties and the stopping
		// listener are repeated here, and popup resizability is left at the date combo's own
		// setting.
		JYDateComboBox c = new JYDateComboBox();
		c.putClientProperty("Synthetica.opaque", Boolean.FALSE);
		c.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);

		c.setEditor(new DateComboBoxEditor(c, c.getEditor(), this) {
			@Override
			public void focusLost(FocusEvent evt) {
				// focus loss is ignored inside the table
			}
		});
		
		// Any action, such as picking a date, ends editing at once.
		c.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				stopCellEditing();
			}
		});
		
		return c;
	}
		
	@Override
	public void setCellEditorValue(Object value) {
		((JYDateComboBox) editorComponent).setDate((Date) value);
	}

	// Returns the combo's date time rather than the Date object that was set.
	@Override
	public Object getCellEditorValue() {
		return ((JYDateComboBox) editorComponent).getDateTime();
	}
	
	@Override
	public boolean stopCellEditing() {
		// Same commit-then-stop order as the color and font editors.
		try {
			Component ec = editorComponent.getEditor().getEditorComponent();
			if(ec instanceof JFormattedTextField)
				((JFormattedTextField)ec).commitEdit();
		} catch (ParseException e) {
			applyErrorBorder();
			return false;
		}
		return super.stopCellEditing();
	}
	
}
