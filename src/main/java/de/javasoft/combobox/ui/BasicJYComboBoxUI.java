package de.javasoft.combobox.ui;

import de.javasoft.combobox.ui.controls.ComponentPopup;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Basic UI for the {@link JYComboBox}. Provides a {@link ComponentPopup} and
 * ensures to install appropriate listeners.
 * <p>
 * BasicJYComboBoxUI is like a {@link BasicComboBoxUI} and uses the same
 * basic {@link ComboBoxEditor} and {@link ListCellRenderer}.
 */
public class BasicJYComboBoxUI extends BasicComboBoxUI {

	/**
	 * Property listener for property change events. 
	 */
	private PropertyChangeListener propertyChangeListener;

	/**
	 * Creates a new instance of this class.
	 * 
	 * @param c the component
	 * @return the UI instance
	 */
	public static ComponentUI createUI(JComponent c) {
		// Each call returns a fresh delegate, so no UI state is shared between combo boxes.
		return new BasicJYComboBoxUI();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void installListeners() {
		// The base listeners go in first; this listener comes on top of them and does not replace
		// them.
		super.installListeners();
        propertyChangeListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                String name = evt.getPropertyName();
                // Unknown property names fall through untouched. Each branch casts the new value,
                // so a value of the wrong type throws ClassCastException, and a null Integer or
                // Boolean throws NullPointerException on unboxing.
                if ("popupComponent".equals(name)) {
                	((ComponentPopup) BasicJYComboBoxUI.this.popup).setPopupComponent((JComponent) evt.getNewValue());
                } else if ("popupWidth".equals(name)) {
                	((ComponentPopup) BasicJYComboBoxUI.this.popup).setPreferredWidth((Integer) evt.getNewValue());
                } else if ("popupHeight".equals(name)) {
                	((ComponentPopup) BasicJYComboBoxUI.this.popup).setPreferredHeight((Integer) evt.getNewValue());
                } else if ("popupResizable".equals(name)) {
                	((ComponentPopup) BasicJYComboBoxUI.this.popup).setResizable((Boolean) evt.getNewValue());
                } else if ("popupSizeRestorable".equals(name)) {
                	((ComponentPopup) BasicJYComboBoxUI.this.popup).setSizeRestorable((Boolean) evt.getNewValue());
                }
            }

        };
        // The listener is kept in a field so uninstallListeners can remove this exact instance.
        comboBox.addPropertyChangeListener(propertyChangeListener);	
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void uninstallListeners() {
		// Removes the instance stored by installListeners; if that was never called, the field is
		// null and nothing is removed.
		super.uninstallListeners();
        comboBox.removePropertyChangeListener(propertyChangeListener);	
    }
	
    /**
     * Returns a specialized popup the combo box pop up list.
     * @return A popup.
     */
	public BasicComboPopup getPopup() {
		// The cast holds only while createPopup returns a BasicComboPopup subclass such as
		// ComponentPopup.
		return (BasicComboPopup) popup;
	}
		
	/**
	 * {@inheritDoc}
	 */
	protected ComboPopup createPopup() {
		// The property listener casts popup to ComponentPopup, so a subclass overriding this must
		// still return one.
		return new ComponentPopup(comboBox);
	}
	
}
