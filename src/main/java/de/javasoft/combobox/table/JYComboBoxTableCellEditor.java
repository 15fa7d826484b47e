package de.javasoft.combobox.table;

import de.javasoft.combobox.JYComboBox;
import de.javasoft.syntheticaaddons.table.AbstractTableCellEditor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * This cell editor allows to use a JYComboBox as a cell editor. The combo
 * box can be set to editable. If the combo box is editable, its editor
 * text is empty when the editor is stopped and the editor does not accept
 * null values, then the {@link #applyErrorBorder()} will be called.
 * 
 * <p>
 * If the cell value is a {@link ComboBoxModel}, the editor works on a copy
 * of that model and returns the edited model as cell editor value.
 * Otherwise the current items are kept, the value is selected and the
 * selected item is returned.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class JYComboBoxTableCellEditor extends AbstractTableCellEditor<JYComboBox> {

	/**
	 * Creates a JYComboBoxTableCellEditor with default options:
	 * <ul>
	 * <li>The combo box is not editable.
	 * <li>The null value is not allowed to be set.
	 * </ul>
	 * 
	 * @param defaultEditor The default cell editor
	 */
	public JYComboBoxTableCellEditor(final TableCellEditor defaultEditor) {
		this(defaultEditor, false, false);
	}
	
	/**
	 * Creates a JYComboBoxTableCellEditor with the given options.
	 * 
	 * @param defaultEditor The default cell editor
	 * @param editable Defines whether the combo box is editable or not
	 * @param acceptNullValue Defines whether the combo box supports a null value or not
	 */
	public JYComboBoxTableCellEditor(final TableCellEditor defaultEditor, boolean editable, boolean acceptNullValue) {
		super(defaultEditor, acceptNullValue);
		// The super constructor has already created editorComponent, so it can be configured here.
		editorComponent.setEditable(editable);
	}

	// Overwritten methods
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * This method sets the following properties
	 * to the combo box component:
	 * <ul>
	 * <li>The popup panel will be resizable.
	 * <li>Any action of the combo box stops cell editing.
	 * </ul>
	 */
	@Override
	public JYComboBox createEditorComponent() {
		JYComboBox c = new JYComboBox();
		c.setPopupResizable(true);
		// Non-opaque so the table cell's background shows around the combo.
		c.putClientProperty("Synthetica.opaque", Boolean.FALSE);
		c.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
		// Choosing an item commits the edit at once.
		c.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				stopCellEditing();
			}
		});
		return c;
	}
	
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		// Deferred because the component is not yet added to the table, and requestFocusInWindow
		// needs it displayable. Editable combos focus their text field so typing goes there.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if(editorComponent.isEditable())
					editorComponent.getEditor().getEditorComponent().requestFocusInWindow();
				else
					editorComponent.requestFocusInWindow();
			}
		});
		return c;
	}
	
	@Override
	public void setCellEditorValue(Object value) {
		ComboBoxModel<Object> m;
		// Remembered so getCellEditorValue returns a model for model cells and the selected item
		// otherwise.
		modelDriven = value instanceof ComboBoxModel;
		if(!modelDriven) {
			// Copies the current items into a fresh model and selects the value, even if it is not
			// among them.
			m = new DefaultComboBoxModel<Object>();
			ComboBoxModel<?> model = editorComponent.getModel();
			for(int i = 0; i < model.getSize(); i++) {
				((DefaultComboBoxModel<Object>)m).addElement(model.getElementAt(i));
			}
			m.setSelectedItem(value);
		}
		else {
			ComboBoxModel<Object> model = (ComboBoxModel<Object>) value;
			// getMethod finds only a public clone(); a Cloneable model without one throws, and the
			// exception is wrapped in a RuntimeException.
			if(model instanceof Cloneable) {
				try {
					m = (ComboBoxModel<Object>) model.getClass().getMethod("clone").invoke(model);
				} catch (Exception e) {
					throw new RuntimeException(e);
				} 
			}
			else {
				try {
					// Needs a public no-argument constructor and a DefaultComboBoxModel subclass.
					// Items and selection are then copied, so the cell's own model is left
					// untouched here.
					m = (DefaultComboBoxModel<Object>) model.getClass().getConstructor().newInstance();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				for(int i = 0; i < model.getSize(); i++) {
					((DefaultComboBoxModel<Object>)m).addElement(model.getElementAt(i));
				}
				m.setSelectedItem(model.getSelectedItem());
			}
		}
		editorComponent.setModel(m);
	}
	@Override
	public Object getCellEditorValue() {
		if(modelDriven)
			return editorComponent.getModel();
		else
			return editorComponent.getSelectedItem();
	}
	@Override
	public boolean stopCellEditing() {
		if(editorComponent != null) { 
			// Read as a JTextField even for a non-editable combo.
			String text = ((JTextField)editorComponent.getEditor().getEditorComponent()).getText();
			// Only an empty string is rejected; whitespace passes.
			if(editorComponent.isEditable() && !acceptNullValue && (text == null || text.length() == 0)) {
				applyErrorBorder();
				return false;
			}
		}
		// JTable then reads getCellEditorValue and stores it in the cell.
		fireEditingStopped();
		return true;
	}
	
}
