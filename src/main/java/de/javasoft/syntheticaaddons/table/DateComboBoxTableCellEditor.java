package de.javasoft.syntheticaaddons.table;

import de.javasoft.syntheticaaddons.DateComboBox;
import de.javasoft.syntheticaaddons.ui.datecombobox.DateComboBoxEditor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * <code>DateComboBoxTableCellEditor</code> implements a table cell
 * editor using a <code>de.javasoft.syntheticaaddons.DateComboBox</code>.
 * 
 * 
 * @see DateComboBoxTableCellRenderer
 * @see JTable
 */
public class DateComboBoxTableCellEditor extends AbstractTableCellEditor<DateComboBox> {

	/**
	 * Creates a new <code>DateComboBoxTableCellEditor</code> with the default editor
	 * <code>delegate</code>
	 * <p>
	 * <b>Example</b>
	 * 
	 * <pre>
	 * <code>
	 * JTable table = ...
	 * TableCellEditor nativeEditor = table.getDefaultEditor(Date.class);
	 * TableCellEditor dateComboBoxEditor = new DateComboBoxTableCellEditor(nativeEditor);
	 * table.setDefaultEditor(Date.class, dateComboBoxEditor);
	 * </code>
	 * </pre>
	 * 
	 * @param delegate The default table cell editor
	 */
	public DateComboBoxTableCellEditor(TableCellEditor delegate) {
		this(delegate, false, false);
	}

	/**
	 * Creates a new <code>DateComboBoxTableCellEditor</code> with the given default
	 * editor <code>delegate</code> and a flag indicating weather the
	 * <code>DateComboBox</code> is editable of not. In addition if <tt>acceptNullValue</tt>
	 * has been set to <tt>true</tt> cell editing will be stopped on <tt>null</tt> values as well
	 * 
	 * <p>
	 * <b>Example</b>
	 * 
	 * <pre>
	 * <code>
	 * JTable table = ...
	 * TableCellEditor nativeEditor = table.getDefaultEditor(Date.class);
	 * TableCellEditor dateComboBoxEditor = new DateComboBoxTableCellEditor(nativeEditor, true, false);
	 * table.setDefaultEditor(Date.class, dateComboBoxEditor);
	 * </code>
	 * </pre>
	 * 
	 * @param delegate The default table cell editor
	 * @param editable <tt>true</tt> if the <tt>DateComboBox</tt> is editable, otherwise <tt>false</tt>
	 * @param acceptNullValue The flag indicating whether the null value is accepted or not
	 */
	public DateComboBoxTableCellEditor(TableCellEditor delegate, boolean editable, boolean acceptNullValue) {
		super(delegate, acceptNullValue);
		editorComponent.setEditable(editable);
		// Repeats the value already set by the superclass constructor and has no further effect.
		this.acceptNullValue = acceptNullValue;
	}

	@Override
	public DateComboBox createEditorComponent() {
		DateComboBox c = new DateComboBox();
		// The editor's focusLost handler is replaced with an empty one, so losing focus does not
		// trigger its default behaviour while the cell is being edited.
		c.setEditor(new DateComboBoxEditor(c, c.getPopup()){
			public void focusLost(FocusEvent evt) {};
		});
		// tell the style not to paint the background
		c.putClientProperty("Synthetica.opaque", false);
		// tell the UI that the combobox is used as a table cell editor
		c.putClientProperty("JComboBox.isTableCellEditor", true);
		// Selecting a date, or any other action, tries to stop editing.
		c.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt) {
				stopCellEditing();
			}
		});
		return c;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				if(editorComponent.isEditable()){
					editorComponent.getEditor().getEditorComponent().requestFocusInWindow();
				} else {
					editorComponent.requestFocusInWindow();				
				}
			}
		});
		return c;
	}
	
	@Override
	public void setCellEditorValue(Object value) {		
		// The value must be a Date or null; any other type fails the cast.
		editorComponent.setDate((Date)value);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Object getCellEditorValue() {
		// The stored value comes from getDateTime, while it is set through setDate.
		return editorComponent.getDateTime();
	}

}
