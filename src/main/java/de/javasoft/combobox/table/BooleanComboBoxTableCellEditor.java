package de.javasoft.combobox.table;

import de.javasoft.combobox.JYComboBox;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellEditor;

/**
 * This cell editor is a convenience cell editor which allows to
 * select boolean values out of a combobox. This cell editor
 * should be used when the default editor for booleans is not 
 * displayed with a combobox too and your cell values with boolean 
 * values are rendered by {@link BooleanComboBoxTableCellRenderer}.
 *  
 */
public class BooleanComboBoxTableCellEditor extends JYComboBoxTableCellEditor {

	// Constructors
	
	public BooleanComboBoxTableCellEditor(final TableCellEditor defaultEditor) {
		// Not editable and rejecting null, so only the two items added below can be chosen.
		super(defaultEditor, false, false);
	}

	// Overwritten methods
	
	@Override
	public JYComboBox createEditorComponent() {
		JYComboBox combo = super.createEditorComponent();
		combo.setPopupResizable(false);
		combo.addItem(Boolean.FALSE);
		combo.addItem(Boolean.TRUE);
		// Read before setRenderer so the wrapper delegates to the former renderer rather than to
		// itself.
		final ListCellRenderer<Object> defaultRenderer = combo.getRenderer();
		combo.setRenderer(new ListCellRenderer<Object>() {
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				// Relies on the delegate returning a JLabel; only its text is replaced.
				JLabel l = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if((Boolean) value)l.setText("True");
				else l.setText("False");
				return l;
			}
		});
		return combo;
	}
	
}
