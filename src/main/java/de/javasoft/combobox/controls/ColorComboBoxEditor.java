package de.javasoft.combobox.controls;

import java.awt.Color;
import java.text.ParseException;

import javax.swing.CellEditor;
import javax.swing.ComboBoxEditor;
import javax.swing.JFormattedTextField;

/**
 * The editor component for the color combo box.
 */
public class ColorComboBoxEditor extends AbstractComboBoxEditor {

	private boolean includeAlphaValue;
	private boolean acceptNullValue;

	/**
	 * Create the editor
	 * 
	 * @param defaultEditor     the default editor
	 * @param cellEditor        the cell editor
	 * @param includeAlphaValue whether or not to include the alpha value in the
	 *                          textfield representation of the color model
	 * @param acceptNullValue   whether or not the <code>null</code> value can be
	 *                          entered
	 */
	public ColorComboBoxEditor(ComboBoxEditor defaultEditor, CellEditor cellEditor, boolean includeAlphaValue,
			boolean acceptNullValue) {
		super(defaultEditor, cellEditor);
		this.includeAlphaValue = includeAlphaValue;
		this.acceptNullValue = acceptNullValue;
	}

	@Override
	protected JFormattedTextField.AbstractFormatter createFormatter() {
		JFormattedTextField.AbstractFormatter formatter = new JFormattedTextField.AbstractFormatter() {

			@Override
			public Object stringToValue(String text) throws ParseException {
				// An empty text maps to null only when null is accepted; otherwise it goes to
				// parseColor and fails there with a ParseException.
				if (acceptNullValue == true && (text == null || text.length() == 0)) {
					return null;
				}

				return ColorPopupPanel.parseColor(text, includeAlphaValue);
			}

			@Override
			public String valueToString(Object value) throws ParseException {
				if (value == null) {
					// A null value shows as empty text instead of being cast and formatted.
					return null;
				}

				// The text is always decimal components, so it can be read back by parseColor with
				// the same alpha setting.
				return ColorPopupPanel.colorAsText((Color) value, false, includeAlphaValue);
			}
		};

		return formatter;
	}

	/**
	 * Get whether or not to include the alpha value in the textfield representation
	 * of the color model
	 * 
	 * @return the boolean value
	 */
	public boolean isAlphaValueIncluded() {
		return includeAlphaValue;
	}
}
