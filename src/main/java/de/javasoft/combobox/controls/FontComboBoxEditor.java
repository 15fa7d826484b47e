/*
 * Edits the value of a font combo box as text: the family, the style name and the size, separated
 * by commas. FontPopupPanel converts between Font and text in both directions.
 */
package de.javasoft.combobox.controls;

import java.awt.Font;
import java.text.ParseException;

import javax.swing.CellEditor;
import javax.swing.ComboBoxEditor;
import javax.swing.JFormattedTextField;

public class FontComboBoxEditor
		extends
			AbstractComboBoxEditor {
	private boolean acceptNullValue;
			
	public FontComboBoxEditor(ComboBoxEditor defaultEditor, CellEditor cellEditor, boolean acceptNullValue) {
		super(defaultEditor, cellEditor);
		this.acceptNullValue = acceptNullValue;
	}
	
	@Override
	protected javax.swing.JFormattedTextField.AbstractFormatter createFormatter() {
		JFormattedTextField.AbstractFormatter formatter = new JFormattedTextField.AbstractFormatter() {
			public Object stringToValue(String text) throws ParseException {
				// With acceptNullValue set, null or empty text gives a null font. Otherwise
				// parseFont handles the text and throws ParseException unless there are three
				// valid fields.
				if (acceptNullValue==true) {
					if (text==null||text.length()==0) {						
						return null;
					}
				}
				return FontPopupPanel.parseFont(text);
			}
			public String valueToString(Object value) throws ParseException {
				// A null font is shown as null text.
				if (value==null)
					return null;
				return FontPopupPanel.fontAsText((Font)value);
			}
		};
		return formatter;
	}
	
	
}
