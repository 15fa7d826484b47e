package de.javasoft.combobox.ui;

import de.javasoft.combobox.ui.controls.ComponentPopup;
import de.javasoft.syntheticaaddons.ui.SyntheticaComboBoxUI;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Synthetica UI for a {@link JYComboBox}. Provides a {@link ComponentPopup} and
 * ensures to install appropriate listeners.
 * <p>
 * SyntheticaJYComboBoxUI is like a {@link SyntheticaComboBoxUI} and uses the same
 * {@link ComboBoxEditor} and {@link ListCellRenderer}.
 */
public class SyntheticaJYComboBoxUI extends SyntheticaComboBoxUI {

	/**
	 * Property listener for property change events. 
	 */
	protected PropertyChangeListener propertyChangeListener;
	
	/**
	 * Factory method.
	 * 
	 * @param c the component
	 * 
	 * @return the UI instance
	 */
	public static ComponentUI createUI(JComponent c) {
		// Each call returns a fresh delegate, so no UI state is shared between combo boxes.
		return new SyntheticaJYComboBoxUI();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void installListeners() {
		// The base listeners go in first; this listener comes on top of them. Subclasses may
		// replace this field, which is why it is protected.
		super.installListeners();
        propertyChangeListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                String name = evt.getPropertyName();
                // Unknown property names are ignored. A value of the wrong type fails the cast,
                // and a null Integer or Boolean fails on unboxing.
                if ("popupComponent".equals(name)) {
                	((ComponentPopup) SyntheticaJYComboBoxUI.this.popup).setPopupComponent((JComponent) evt.getNewValue());
                } else if ("popupWidth".equals(name)) {
                	((ComponentPopup) SyntheticaJYComboBoxUI.this.popup).setPreferredWidth((Integer) evt.getNewValue());
                } else if ("popupHeight".equals(name)) {
                	((ComponentPopup) SyntheticaJYComboBoxUI.this.popup).setPreferredHeight((Integer) evt.getNewValue());
                } else if ("popupResizable".equals(name)) {
                	((ComponentPopup) SyntheticaJYComboBoxUI.this.popup).setResizable((Boolean) evt.getNewValue());
                } else if ("popupSizeRestorable".equals(name)) {
                	((ComponentPopup) SyntheticaJYComboBoxUI.this.popup).setSizeRestorable((Boolean) evt.getNewValue());
                }
            }

        };
        // The listener is kept in a field so the same instance can be removed later.
        comboBox.addPropertyChangeListener(propertyChangeListener);	
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void uninstallListeners() {
		super.uninstallListeners();
        // Removes whatever listener the field holds at that point, including one a subclass put in
        // its place.
        comboBox.removePropertyChangeListener(propertyChangeListener);	
    }
	
    /**
     * Returns a specialized pop up the combo box pop up list. 
     * @return A pop up instance.
     */
	public BasicComboPopup getPopup() {
		// Valid only while createPopup returns a BasicComboPopup subclass.
		return (BasicComboPopup) popup;
	}
		
	/**
	 * {@inheritDoc}
	 */
	protected ComboPopup createPopup() {
		// The property listener casts popup to ComponentPopup, so overrides must keep that type.
		return new ComponentPopup(comboBox);
	}
}
