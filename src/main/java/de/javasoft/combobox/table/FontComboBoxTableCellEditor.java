package de.javasoft.combobox.table;

import de.javasoft.combobox.JYComboBox;
import de.javasoft.combobox.controls.FontComboBoxEditor;
import de.javasoft.combobox.controls.FontComboBoxRenderer;
import de.javasoft.combobox.controls.FontPopupPanel;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.table.TableCellEditor;

/**
 * This cell editor is a special cell editor which uses a {@link FontPopupPanel}
 * as popup component and a special {@link FontComboBoxRenderer} as cell
 * renderer to display fonts in a combo box. 
 * 
 * <p>
 * If the editor is editable, a {@link FontComboBoxEditor} is used to
 * enter the font values. When editing is stopped, the entered text is
 * committed first; if it cannot be parsed, the error border is applied
 * and editing continues.
 */
public class FontComboBoxTableCellEditor extends JYComboBoxTableCellEditor {

	// Constructors
	
	public FontComboBoxTableCellEditor(final TableCellEditor defaultEditor) {
		this(defaultEditor, false, false);
	}
	
	/**
	 * Creates a FontComboBoxTableCellEditor with the
	 * given options.
	 * 
	 * @param defaultEditor The default cell editor
	 * @param editable Defines whether the combo box is editable or not
	 * @param acceptNullValue Defines whether the combo box supports a null value or not
	 */
	public FontComboBoxTableCellEditor(final TableCellEditor defaultEditor, final boolean editable, final boolean acceptNullValue) {
		// The font editor wraps the combo's current editor and is installed only for editable
		// combos. Unlike the color editor, it takes no alpha option.
		super(defaultEditor, editable, acceptNullValue);
		if(editable) {
			editorComponent.setEditor(new FontComboBoxEditor(editorComponent.getEditor(), this, acceptNullValue));
		}
	}
	
	/**
	 * {@inheritDoc}
	 * <p>
	 * This method sets the following properties
	 * to the combo box component:
	 * <ul>
	 * <li>The popup panel will be resizable.
	 * </ul>
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public JYComboBox createEditorComponent() {
		JYComboBox c = super.createEditorComponent();
		// Unlike the color editor, the font popup may be resized.
		c.setPopupResizable(true);

		// Change the popup panel
		FontPopupPanel popup = new FontPopupPanel(c);
		c.setPopupComponent(popup);
		
		// change the renderer
		c.setRenderer(new FontComboBoxRenderer(c.getRenderer()));
		
		return c;
	}

	// Overwritten methods
	
	@Override
	@SuppressWarnings("unchecked")
	public void setCellEditorValue(Object value) {
		editorComponent.setItem(value);
	}
	@Override
	public Object getCellEditorValue() {
		// Returns the item, not the selected item or the model as in the base class; an editable
		// combo's item is the value its text field committed.
		return editorComponent.isEditable() ? editorComponent.getEditor().getItem() : editorComponent.getItem();
	}
	@Override
	public boolean stopCellEditing() {
		// Typed text is committed before the base check. On a ParseException the error border is
		// shown, and returning false keeps the cell in editing.
		try {
			Component ec = editorComponent.getEditor().getEditorComponent();
			// Only an editable combo has a formatted field to commit.
			if(ec instanceof JFormattedTextField)
				((JFormattedTextField)ec).commitEdit();
		} catch (ParseException e) {
			applyErrorBorder();
			return false;
		}
		return super.stopCellEditing();
	}
	
	
}
