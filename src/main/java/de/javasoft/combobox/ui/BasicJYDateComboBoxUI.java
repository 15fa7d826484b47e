package de.javasoft.combobox.ui;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Basic UI for the {@link JYDateComboBox} based on the {@link BasicJYComboBoxUI}.
 * <p>
 * BasicJYDateComboBoxUI is like a {@link BasicComboBoxUI} and uses the same
 * basic {@link ComboBoxEditor} and {@link ListCellRenderer}.</p>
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

}
