package de.javasoft.syntheticaaddons.table;

import javax.swing.ButtonModel;
import javax.swing.JCheckBox;
import javax.swing.JToggleButton;
import javax.swing.table.TableCellEditor;

/**
 * 
 * <code>CheckBoxTableCellEditor</code> implements a table cell 
 * editor using a <code>JCheckBox</code>.
 * 
 * 
 * @see SyntheticaTableCellRenderer
 * @see JTable
 */
public class CheckBoxTableCellEditor extends AbstractTableCellEditor<JCheckBox>
{

	/**
	 * Creates a new <code>CheckBoxTableCellEditor</code> with
	 * the default editor <code>delegate</code>.
	 * 
	 * <b>Example</b>
	 * <pre>
	 * <code>
	 * JTable table = ...
	 * TableCellEditor nativeEditor = table.getDefaultEditor(Object.class);
	 * TableCellEditor checkBoxEditor = new CheckBoxTableCellEditor(nativeEditor);
	 * table.setDefaultEditor(Object.class, checkBoxEditor);
	 * </code>
	 * </pre>
	 * 
	 * @param delegate
	 *            The default table cell editor
	 */
	public CheckBoxTableCellEditor(TableCellEditor delegate)
	{
		super(delegate);
	}

	@Override
	public JCheckBox createEditorComponent() {
		JCheckBox c = new JCheckBox();
		c.setFocusPainted(false);
		c.setBorderPainted(true);
		return c;
	}
	
	@Override
	public void setCellEditorValue(Object value) {
		// Whether the value is a model is recorded here, so getCellEditorValue returns the same
		// kind of value it was given.
		modelDriven = value instanceof ButtonModel;
		// A fresh model is always used, so editing never changes the caller's ButtonModel
		// directly; only its selection state is copied.
		ButtonModel m = new JToggleButton.ToggleButtonModel();
		if(modelDriven){			
			m.setSelected(((ButtonModel)value).isSelected());
		} else {
			// The value must be a Boolean or null (shown unchecked); any other type
			// fails the cast.
			m.setSelected(value != null && (Boolean)value);
		}
		editorComponent.setModel(m);
	}
	
	@Override
	public Object getCellEditorValue() {
        if(modelDriven){
			return editorComponent.getModel();        	
        }
        return editorComponent.isSelected();
	}
	
}
