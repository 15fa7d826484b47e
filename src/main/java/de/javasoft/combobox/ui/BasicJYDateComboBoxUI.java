package de.javasoft.combobox.ui;

import de.javasoft.combobox.JYDateComboBox;
import de.javasoft.combobox.controls.DateComboBoxEditor;
import de.javasoft.combobox.controls.DateComboBoxRenderer;

import javax.swing.ComboBoxEditor;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.ComponentUI;

/**
 * Basic UI for the {@link JYDateComboBox} based on the {@link BasicJYComboBoxUI}.
 * <p>
 * BasicJYDateComboBoxUI is like a {@link BasicComboBoxUI} but uses the date
 * specific {@link ComboBoxEditor} and {@link ListCellRenderer}.</p>
 */
public class BasicJYDateComboBoxUI extends BasicJYComboBoxUI {

	/**
	 * Creates a new instance of this class.
	 * 
	 * @param c the component
	 * @return the UI instance
	 */
	public static ComponentUI createUI(JComponent c) {
		// Overrides the parent factory so that the UI manager builds the date variant rather than
		// the plain combo UI.
		return new BasicJYDateComboBoxUI();
	}

	@Override
	protected ListCellRenderer<Object> createRenderer() {
		return new DateComboBoxRenderer((JYDateComboBox) comboBox, super.createRenderer());
	}

	@Override
	protected ComboBoxEditor createEditor() {
		// The date combo box reads its text field as a formatted field, so it needs the date editor
		// under every look and feel.
		return new DateComboBoxEditor((JYDateComboBox) comboBox, super.createEditor(), null);
	}

}
