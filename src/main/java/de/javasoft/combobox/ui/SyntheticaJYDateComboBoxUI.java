/*
 * Synthetica look-and-feel delegate for the date combo box: it supplies the date editor and
 * renderer, a transparent ComponentPopup, and an optional row of today and clear buttons under the
 * month view in the popup component. installDefaults settles both button visibilities from
 * look-and-feel defaults and then builds the row; the property listener rebuilds it whenever
 * either visibility property changes later. The focus listener wraps the inherited one so that
 * losing focus does not reach it while the combo sits directly inside a JTable.
 */
package de.javasoft.combobox.ui;

import de.javasoft.combobox.JYDateComboBox;
import de.javasoft.combobox.controls.ComboBoxMonthView;
import de.javasoft.combobox.controls.DateComboBoxEditor;
import de.javasoft.combobox.controls.DateComboBoxRenderer;
import de.javasoft.combobox.controls.MonthViewPopupPanel;
import de.javasoft.combobox.ui.controls.ComponentPopup;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Synthetica UI for the {@link JYDateComboBox} based on the {@link SyntheticaJYComboBoxUI}.
 * <p>
 * Uses a date specific {@link ComboBoxEditor} and {@link ListCellRenderer} and
 * adds optional today and clear buttons to the popup.</p>
 */
public class SyntheticaJYDateComboBoxUI extends SyntheticaJYComboBoxUI {

	/**
	 * Reference to the focus listener created by the UI delegate. 
	 */
	private FocusListener delegateFocusListener;
	
	/**
	 * Creates a new instance of this class.
	 * 
	 * @param c the component
	 * @return the UI instance
	 */
	public static ComponentUI createUI(JComponent c) {
		return new SyntheticaJYDateComboBoxUI();
	}

    
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void installDefaults() {
		super.installDefaults();
        JYDateComboBox combo = ((JYDateComboBox)comboBox);
        // Look-and-feel defaults apply only while the combo reports the current setting as a UI
        // resource, so a visibility the application set explicitly survives a reinstall of the UI.
        if(combo.todayButtonVisibleIsUIResource()) {
        	Boolean visible = SyntheticaLookAndFeel.getBoolean("JYDateComboBox.todayButton.visible", combo);
        	combo.setTodayButtonVisible(visible, true);
        }
        if(combo.clearButtonVisibleIsUIResource()) {
        	Boolean visible = SyntheticaLookAndFeel.getBoolean("JYDateComboBox.clearButton.visible", combo);
        	combo.setClearButtonVisible(visible, true);
        }
        // Runs after both visibilities are settled, because the button row is built from their
        // current values.
        updateTodayClearButton((JYDateComboBox) comboBox);
    }
	
	/**
	 * Updates today clear button.
	 * 
	 * @param combo the combo box
	 */
	private void updateTodayClearButton(final JYDateComboBox combo) {
		JPanel buttonPane = new JPanel();
		buttonPane.setName("JYDateComboBox.buttonPanel");
		// Gaps come from the look-and-feel keys, with 8 and 4 passed as the fallback horizontal
		// and vertical values.
		buttonPane.setLayout(new FlowLayout(FlowLayout.CENTER, SyntheticaLookAndFeel.getInt("JYDateComboBox.buttonPanel.hgap", combo, 8, true), SyntheticaLookAndFeel.getInt("JYDateComboBox.buttonPanel.vgap", combo, 4, true)));
		buttonPane.setOpaque(false);
		if(combo.getTodayButtonVisible()) {
			buttonPane.add(createTodayButton(combo));
		}
		if(combo.getClearButtonVisible()) {
			buttonPane.add(createClearButton(combo));
		}
		// Every child except the month view is removed first, so repeated calls replace the
		// previous strut, separator and button row instead of stacking another set below it.
		MonthViewPopupPanel popup = combo.getPopupComponent();
		for(Component c : popup.getComponents()) {
			if(!(c instanceof ComboBoxMonthView)) {
				popup.remove(c);
			}
		}
		// With both buttons hidden the panel stays empty and the popup keeps only the month view;
		// otherwise it gets a gap strut, an optional separator with a second strut, the buttons
		// and a bottom strut.
		if(buttonPane.getComponentCount()>0) {
			int gap = SyntheticaLookAndFeel.getInt("JYDateComboBox.popup.gap", combo, 4, true);
			popup.add(Box.createVerticalStrut(gap));
			if (SyntheticaLookAndFeel.getBoolean("JYDateComboBox.popup.separator.enabled", combo, true)) {
				JSeparator separator = new JSeparator();
				separator.setName("JYDateComboBox.popupSeparator");
				popup.add(separator);
				popup.add(Box.createVerticalStrut(gap));
			}
			popup.add(buttonPane);
			int bottomGap = SyntheticaLookAndFeel.getInt("JYDateComboBox.popup.gap.bottom", combo, 0, true);
			popup.add(Box.createVerticalStrut(bottomGap));
		}
	}

	/**
	 * Create today button.
	 * 
	 * @param combo the combo box
	 * @return the new button
	 */
	private AbstractButton createTodayButton(final JYDateComboBox combo) {
		String text = SyntheticaLookAndFeel.getString("JYDateComboBox.today.text", comboBox);
		// Sets the combo to the current date and time, then closes the popup.
		return new JButton(new AbstractAction(text) {
			@Override
			public void actionPerformed(ActionEvent evt) {
				combo.setDate(new Date());
				combo.closePopup();
			}			
		});
	}

	/**
	 * Create clear button.
	 * 
	 * @param combo the combo box
	 * @return the new button
	 */
	private AbstractButton createClearButton(final JYDateComboBox combo) {
		String text = SyntheticaLookAndFeel.getString("JYDateComboBox.clear.text", comboBox);
		// Clears the date by setting null, then closes the popup.
		return new JButton(new AbstractAction(text) {
			@Override
			public void actionPerformed(ActionEvent evt) {
				combo.setDate((Date)null);
				combo.closePopup();
			}
		});
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void installListeners() {
		super.installListeners();
		// The superclass has just stored its own listener in this field; it is removed before the
		// field is reassigned, otherwise it would stay registered and handle the popup properties
		// a second time.
		comboBox.removePropertyChangeListener(propertyChangeListener);
		propertyChangeListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                String name = evt.getPropertyName();
                if ("popupComponent".equals(name)) {
                	((ComponentPopup)SyntheticaJYDateComboBoxUI.this.popup).setPopupComponent((JComponent)evt.getNewValue());
                } else if ("popupWidth".equals(name)) {
                	((ComponentPopup)SyntheticaJYDateComboBoxUI.this.popup).setPreferredWidth((Integer)evt.getNewValue());
                } else if ("popupHeight".equals(name)) {
                	((ComponentPopup)SyntheticaJYDateComboBoxUI.this.popup).setPreferredHeight((Integer)evt.getNewValue());
                } else if ("popupResizable".equals(name)) {
                	((ComponentPopup)SyntheticaJYDateComboBoxUI.this.popup).setResizable((Boolean)evt.getNewValue());
                } else if ("popupSizeRestorable".equals(name)) {
                	((ComponentPopup)SyntheticaJYDateComboBoxUI.this.popup).setSizeRestorable((Boolean)evt.getNewValue());
                } else if ("todayButtonVisible".equals(name)) {
                	// Both visibility properties lead to a full rebuild of the button row.
                	updateTodayClearButton((JYDateComboBox)SyntheticaJYDateComboBoxUI.this.comboBox);
                } else if ("clearButtonVisible".equals(name)) {
                	updateTodayClearButton((JYDateComboBox)SyntheticaJYDateComboBoxUI.this.comboBox);
                }
            }
        };
        comboBox.addPropertyChangeListener(propertyChangeListener);
	}
	
	@Override
	protected ListCellRenderer<Object> createRenderer() {
		return new DateComboBoxRenderer((JYDateComboBox) comboBox, super.createRenderer());
	}
	
	@Override
	protected ComboBoxEditor createEditor() {
		// A new DateComboBoxEditor wraps the inherited editor only when the combo has none yet;
		// otherwise the combo's existing editor is reused.
		if(comboBox.getEditor()==null) {
			return new DateComboBoxEditor((JYDateComboBox) comboBox, super.createEditor(), null);
		}
		return comboBox.getEditor();
	}
			
	/**
	 * {@inheritDoc}
	 */
	protected void configureEditor() {
		// Copies the combo's enabled state and font to the editor and attaches the focus listener
		// from createFocusListener when one exists.
		editor.setEnabled(comboBox.isEnabled());
		editor.setFont(comboBox.getFont());
		if (focusListener != null) {
			editor.addFocusListener(focusListener);
		}
	}
	
	@Override
	protected FocusListener createFocusListener() {
		// The inherited listener is kept so both focus events can be forwarded to it.
		delegateFocusListener = super.createFocusListener();
		return new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				delegateFocusListener.focusGained(e);
			}
			
			@Override
			public void focusLost(FocusEvent e) {
				// When the combo's parent is a JTable, as for a cell editor, focus loss is
				// swallowed so the popup stays open.
				if(comboBox.getParent() instanceof JTable) {
					//do nothing to keep popup shown
				} else {
					delegateFocusListener.focusLost(e);
				}
			}
		};
	}
	
	@Override
	protected ComboPopup createPopup() {
		// The popup is named and given no border.
		ComponentPopup p = new ComponentPopup(comboBox);
		p.setName("DateComboBoxPopup");
		p.setBorder(null);
		// make the popup's scroll pane and its viewport transparent
		JScrollPane scroller = (JScrollPane) SyntheticaLookAndFeel.findComponent("ComboBox.scrollPane", p);
		// Making both the scroll pane and its viewport non-opaque lets the popup's own background
		// show through.
		scroller.setOpaque(false);
		scroller.getViewport().setOpaque(false);
		return p;
	}
}
