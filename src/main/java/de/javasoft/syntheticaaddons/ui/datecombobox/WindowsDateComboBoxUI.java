/*
 * Provides the date combo delegate for the Windows look and feel and shares the popup-reuse scheme
 * of the other date combo delegates: the popup lives on the DateComboBox and is only notified
 * through installingUI when it already exists. createEditor always builds a new
 * DateComboBoxEditor. The editor font is taken from a default JTextField rather than from the
 * combo box.
 */
package de.javasoft.syntheticaaddons.ui.datecombobox;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import de.javasoft.syntheticaaddons.DateComboBox;

import java.awt.Font;

import javax.swing.ComboBoxEditor;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;

public class WindowsDateComboBoxUI extends WindowsComboBoxUI {

    public WindowsDateComboBoxUI() {
        super();
    }
    
    public static ComponentUI createUI(JComponent c) {
        // Opacity is forced on the passed component inside the factory, before any delegate is
        // installed on it.
        c.setOpaque(true);
        return new WindowsDateComboBoxUI();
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
    protected void configureEditor() {
        // Unlike the other date combo delegates, this one does not apply the combo box's own font
        // to the editor.
        editor.setEnabled(comboBox.isEnabled());
        //use a plain copy of the default text field font
        Font f = new JTextField().getFont();
        editor.setFont(new Font(f.getName(), f.getStyle(), f.getSize()));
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
