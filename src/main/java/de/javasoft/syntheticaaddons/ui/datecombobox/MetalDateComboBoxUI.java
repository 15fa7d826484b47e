/*
 * Does the same job as DateComboBoxUI on the Metal look and feel: the popup is stored on the
 * DateComboBox and reused, and the date renderer and editor are created around the popup returned
 * by getPopup. Unlike DateComboBoxUI, createEditor always builds a new DateComboBoxEditor even
 * when one is already set. configureEditor applies only the enabled state, the combo box font and
 * the focus listener.
 */
package de.javasoft.syntheticaaddons.ui.datecombobox;

import de.javasoft.syntheticaaddons.DateComboBox;

import javax.swing.ComboBoxEditor;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

public class MetalDateComboBoxUI extends MetalComboBoxUI {

    public MetalDateComboBoxUI() {
        super();
    }
    
    public static ComponentUI createUI(JComponent c) {
        return new MetalDateComboBoxUI();
    }

    
    @Override
    protected ListCellRenderer<Object> createRenderer() {
        return new DateComboBoxRenderer(comboBox, getPopup());
    }

    @Override
    protected ComboBoxEditor createEditor() {
        return new DateComboBoxEditor((DateComboBox)comboBox, getPopup());
    }

    @Override
    public void configureEditor() {
        editor.setEnabled(comboBox.isEnabled());
        editor.setFont(comboBox.getFont());
        if ( focusListener!=null ) {
            editor.addFocusListener( focusListener );
        }
    }
    
    @Override
    protected ComboPopup createPopup() {
        DateComboBox dcb = (DateComboBox)comboBox;
        if ( dcb.getPopup() == null ) {
            dcb.setPopup( new DateComboBoxPopup(dcb) );
        }
        else {
            dcb.getPopup().installingUI();
        }
        return dcb.getPopup();
    }

    
    public DateComboBoxPopup getPopup() {
        return (DateComboBoxPopup)popup;
    }
    
}
