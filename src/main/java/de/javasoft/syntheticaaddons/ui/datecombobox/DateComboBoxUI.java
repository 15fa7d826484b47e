/*
 * Acts as the Synthetica look-and-feel delegate for a DateComboBox and replaces the stock
 * renderer, editor and popup with date-specific ones. The popup is stored on the DateComboBox
 * itself, so it is reused each time the UI is installed again. The renderer and editor are built
 * around the popup returned by getPopup, so they depend on the popup field already being set when
 * they are created. The focus listener wraps the inherited one and holds back focus loss while the
 * combo box is a direct child of a JTable.
 */
package de.javasoft.syntheticaaddons.ui.datecombobox;

import de.javasoft.syntheticaaddons.DateComboBox;
import de.javasoft.syntheticaaddons.ui.SyntheticaComboBoxUI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;

public class DateComboBoxUI extends SyntheticaComboBoxUI {

    private FocusListener delegateFocusListener;
    
    public DateComboBoxUI() {
        super();
    }
    
    public static ComponentUI createUI(JComponent c) {
        return new DateComboBoxUI();
    }

    @Override
    protected void installDefaults() {
        super.installDefaults();
        // This runs after the superclass defaults, so the non-opaque setting overrides whatever
        // opacity they installed.
        comboBox.setOpaque(false);
    }

    @Override
    protected void uninstallDefaults() {
        super.uninstallDefaults();
    }
    
    
    @Override
    protected ListCellRenderer<Object> createRenderer() {
        return new DateComboBoxRenderer(comboBox, getPopup());
    }

    @Override
    protected ComboBoxEditor createEditor() {
        // An editor already set on the combo box is kept, so installing the UI again does not
        // replace it.
        if (comboBox.getEditor() == null) {
            return new DateComboBoxEditor((DateComboBox)comboBox, getPopup());
        }
        else {
            return comboBox.getEditor();
        }
    }

    @Override
    protected void configureEditor() {
        editor.setEnabled(comboBox.isEnabled());
        editor.setFont(comboBox.getFont());
        if ( focusListener!=null ) {
            editor.addFocusListener( focusListener );
        }
    }
    
    @Override
    protected ComboPopup createPopup() {
        DateComboBox dcb = (DateComboBox)comboBox;
        // Because the popup is kept on the DateComboBox, a later install reuses it and only
        // notifies it through installingUI instead of building a new one.
        if ( dcb.getPopup() == null ) {
            dcb.setPopup( createDateComboBoxPopup(dcb) );
        }
        else {
            dcb.getPopup().installingUI();
        }
        return dcb.getPopup();
    }

    /**
     * Subclasses can override this to supply their own popup. It is called only when the combo box
     * has no popup yet.
     */
    protected DateComboBoxPopup createDateComboBoxPopup(DateComboBox combo) {
        return new DateComboBoxPopup(combo);
    }

    public DateComboBoxPopup getPopup() {
        return (DateComboBoxPopup)popup;
    }
    
    
    
    @Override
    protected Dimension getDisplaySize() {
        // The display size is the preferred size of the renderer component for model element 0
        // alone, rendered at index -1, which is not a list row. With no renderer the size is 0 by
        // 0.
        ListCellRenderer<Object> renderer = (ListCellRenderer<Object>)comboBox.getRenderer();
        if ( renderer==null ) {
            return new Dimension(0, 0);
        }
        ComboBoxModel<Object> model = comboBox.getModel();
        Component c = renderer.getListCellRendererComponent(listBox, model.getElementAt(0), -1, false, false);
        return c.getPreferredSize();
    }

    @Override
    protected FocusListener createFocusListener() {
        delegateFocusListener = super.createFocusListener();
        return new FocusListener() {
          
            @Override
            public void focusGained(FocusEvent evt) {
                delegateFocusListener.focusGained(evt);
            }
            @Override
            public void focusLost(FocusEvent evt) {
                //focus loss is not forwarded while the combo box sits inside a table
                if ( !(comboBox.getParent() instanceof JTable) ) {
                    delegateFocusListener.focusLost(evt);
                }
            }
        };
    }    
    
}
