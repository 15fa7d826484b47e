package de.javasoft.combobox.table;

import de.javasoft.combobox.JYComboBox;
import de.javasoft.combobox.controls.ColorComboBoxEditor;
import de.javasoft.combobox.controls.ColorComboBoxRenderer;
import de.javasoft.combobox.controls.ColorPopupPanel;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.table.TableCellEditor;

/**
 * This cell editor is a special cell editor which uses a {@link ColorPopupPanel}
 * as popup component and a special {@link ColorComboBoxRenderer} as cell
 * renderer to display colors in a combo box. 
 * <p>
 * If the editor is editable, a {@link ColorComboBoxEditor} is used to
 * enter the color values. When editing is stopped, the entered text is
 * committed first; if it cannot be parsed, the error border is applied
 * and editing continues.
 * <p>
 * The {@link JYComboBoxTableCellEditor} provides access to the used popup panel
 * as follows:
 * <code>
 * <pre>
 * JYComboBoxTableCellEditor cellEditor = (JYComboBoxTableCellEditor) table.getDefaultEditor(Color.class);
 * ColorPopupPanel colorPopup = (ColorPopupPanel) cellEditor.getEditorComponent().getPopupComponent();
 * </pre>
 * </code>
 */
public class ColorComboBoxTableCellEditor extends JYComboBoxTableCellEditor { 

	/**
	 * Creates a ColorComboBoxTableCellEditor with the
	 * following default options:
	 * <ul>
	 * <li>The color combo box is not editable.
	 * <li>The color alpha value is not included.
	 * <li>The color null value is not allowed to be set.
	 * </ul>
	 * 
	 * @param defaultEditor The default cell editor
	 */
	public ColorComboBoxTableCellEditor(TableCellEditor defaultEditor) {
		this(defaultEditor, false, false, false);
	}
	
	/**
	 * Creates a ColorComboBoxTableCellEditor with the
	 * given options.
	 * 
	 * @param defaultEditor The default cell editor
	 * @param editable Defines whether the combo box is editable or not
	 * @param includeAlphaValue Defines whether the editor includes the color alpha value
	 * @param acceptNullValue Defines whether the combo box supports a null value or not
	 */
	public ColorComboBoxTableCellEditor(TableCellEditor defaultEditor, boolean editable, boolean includeAlphaValue, boolean acceptNullValue) {
		// The base class applies editable and the null option to the combo; the color editor is
		// installed on top only for editable combos.
		super(defaultEditor, editable, acceptNullValue);
		if(editable) {
			// Wraps the combo's current editor and hands over this cell editor and both color
			// options.
			editorComponent.setEditor(new ColorComboBoxEditor(editorComponent.getEditor(), this, includeAlphaValue, acceptNullValue));
		}
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * This method sets the following properties
	 * to the combo box component:
	 * <ul>
	 * <li>The popup panel will not be resizable.
	 * <li>The popup panel will not contains any non color button to
	 * change the value. This value can be changed by using the property
	 * {@link ColorPopupPanel#setNonColorButtonVisible(boolean)} directly.
	 * </ul>
	 */
	@Override
	@SuppressWarnings("rawtypes")
	public JYComboBox createEditorComponent() {
		JYComboBox c = super.createEditorComponent();
		// The color popup keeps a fixed size.
		c.setPopupResizable(false);

		// Change the popup panel
		ColorPopupPanel popup = new ColorPopupPanel(c);
		// Callers may show the button again through the popup returned by getPopupComponent().
		popup.setNonColorButtonVisible(false);
		c.setPopupComponent(popup);
		
		// change the renderer
		c.setRenderer(new ColorComboBoxRenderer(c.getRenderer()));
		
		return c;
	}
	
	// Overwritten methods
	
	@Override
	@SuppressWarnings("unchecked")
	public void setCellEditorValue(Object value) {
		editorComponent.setItem(value);
	}
	/**
	 * Returns the combo item instead of the selected item or model used by the base class; an
	 * editable combo's item is the value its text field committed.
	 */
	@Override
	public Object getCellEditorValue() {
		return editorComponent.isEditable() ? editorComponent.getEditor().getItem() : editorComponent.getItem();
	}
	@Override
	public boolean stopCellEditing() {
		// Typed text is committed first so the parsed color is in the item before the base checks
		// and fires editing stopped. A ParseException keeps the editor open with the error border.
		try {
			Component ec = editorComponent.getEditor().getEditorComponent();
			// A non-editable combo has no formatted field, so there is nothing to commit.
			if(ec instanceof JFormattedTextField)
				((JFormattedTextField)ec).commitEdit();
		} catch (ParseException e) {
			applyErrorBorder();
			return false;
		}
		return super.stopCellEditing();
	}
	
	
}
