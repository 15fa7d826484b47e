package de.javasoft.combobox.controls;

import de.javasoft.combobox.JYComboBox;

/**
 * Implemented by a popup component that has to be prepared from the combo box each time the
 * popup opens.
 */
public interface IPopupComponentInitializer {

	/**
	 * Called just before the popup showing this component opens.
	 * 
	 * @param comboBox the combo box that opens the popup
	 */
	@SuppressWarnings("rawtypes")
	void initializePopupComponent(JYComboBox comboBox);
}
