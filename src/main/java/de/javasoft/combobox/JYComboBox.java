/*
 * Extends the Swing combo box with a popup built around a separate component, whose width, height,
 * resizable and size-restorable settings are bound properties the UI delegate can listen to.
 * updateUI installs the Synthetica delegate under the Synthetica look and feel and the basic one
 * otherwise, then refreshes the popup component's UI as well. An ancestor listener hides the popup
 * and marks a client property whenever the combo's ancestors are added, removed or moved.
 * setPopupVisible(false) hides the delegate's popup directly, while cancelPopup runs the hidePopup
 * action instead.
 */
package de.javasoft.combobox;

import de.javasoft.combobox.ui.BasicJYComboBoxUI;
import de.javasoft.combobox.ui.SyntheticaJYComboBoxUI;
import de.javasoft.combobox.ui.addons.JYComboBoxAddon;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.syntheticaaddons.SyntheticaAddons;
import de.javasoft.syntheticaaddons.SyntheticaAddonsUtilities;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.plaf.ComboBoxUI;

public class JYComboBox<T> extends JComboBox<T> {
    private static final long serialVersionUID = 3382303522321212791L;

    static {
        // Runs once when the class loads, before any constructor asks for a delegate, so the
        // addon's defaults are contributed first.
        SyntheticaAddons.contribute(new JYComboBoxAddon());
    }

    private JComponent popupComponent;
    private boolean popupResizable;
    private boolean popupSizeRestorable;
    private int popupWidth;
    private int popupHeight;
    /**
     * This initializer runs only after the superclass constructor returns, so the field reads
     * false while that constructor runs.
     */
    private boolean clearMenuSelectionOnAncestorChange = true;

    /**
     * Set to true on every ancestor change that hides the popup; nothing in this class resets it.
     */
    private static String ANCESTOR_CHANGED_KEY = "JYComboBox.ancestorChanged";

    public JYComboBox() {
        init();
    }

    public JYComboBox(T[] items) {
        super(items);
        init();
    }

    private void init() {
        // Heavy-weight popups under every look and feel, as ComponentPopup resizes, names and
        // focuses the popup's window as its own: the theme reads the client property
        // Synthetica.popupType, the other look and feels the light-weight flag.
        putClientProperty("Synthetica.popupType", 2);
        setLightWeightPopupEnabled(false);
        getEditor().getEditorComponent().setName("ComboBox.textField");
    }

    @Override
    public void updateUI() {
        if (UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel) {
            setUI(new SyntheticaJYComboBoxUI());
        } else {
            setUI(new BasicJYComboBoxUI());
        }
        // The superclass constructor calls updateUI before this class's fields are set, so
        // popupComponent is null on that first call.
        if (popupComponent != null) {
            SyntheticaAddonsUtilities.updateChildrenUI(popupComponent);
        }
    }
    public void setClearMenuSelectionOnAncestorChange(boolean b) {
        this.clearMenuSelectionOnAncestorChange = b;
    }

    public boolean getClearMenuSelectionOnAncestorChange() {
        return clearMenuSelectionOnAncestorChange;
    }

    @Override
    protected void installAncestorListener() {
        // Replaces the listener JComboBox would install; it is added from the superclass
        // constructor, so it uses only the static key and calls made when events arrive.
        addAncestorListener(new AncestorListener() {

            public void ancestorAdded(AncestorEvent event) {
                putClientProperty(ANCESTOR_CHANGED_KEY, true);
                hidePopup();
            }

            public void ancestorRemoved(AncestorEvent event) {
                putClientProperty(ANCESTOR_CHANGED_KEY, true);
                hidePopup();
            }

            public void ancestorMoved(AncestorEvent event) {
                // Moves whose source is the combo itself are ignored; other moves mark the
                // property and hide the popup as add and remove do.
                if (event.getSource() != JYComboBox.this) {
                    putClientProperty(ANCESTOR_CHANGED_KEY, true);
                    hidePopup();
                }
            }
        });
    }

    public void setPopupWidth(int width) {
        int oldValue = getPopupWidth();
        popupWidth = width;
        // PropertyChangeSupport drops events whose old and new values are equal, so setting the
        // current width again, such as the default 0, fires nothing.
        firePropertyChange("popupWidth", oldValue, width);
    }

    public int getPopupWidth() {
        return popupWidth;
    }

    public void setPopupHeight(int height) {
        int oldValue = getPopupHeight();
        popupHeight = height;
        firePropertyChange("popupHeight", oldValue, height);
    }

    public int getPopupHeight() {
        return popupHeight;
    }

    public void setPopupResizable(boolean resizable) {
        boolean oldValue = isPopupResizable();
        popupResizable = resizable;
        firePropertyChange("popupResizable", oldValue, resizable);
    }

    public boolean isPopupResizable() {
        return popupResizable;
    }

    public void setPopupSizeRestorable(boolean restorable) {
        boolean oldValue = isPopupSizeRestorable();
        popupSizeRestorable = restorable;
        firePropertyChange("popupSizeRestorable", oldValue, restorable);
    }

    public boolean isPopupSizeRestorable() {
        return popupSizeRestorable;
    }

    public void setPopupComponent(JComponent c) {
        Object oldValue = getPopupComponent();
        popupComponent = c;
        firePropertyChange("popupComponent", oldValue, popupComponent);
    }

    public JComponent getPopupComponent() {
        return popupComponent;
    }

    /**
     * Swaps the item instead of appending: with [A], setItem(B) gives [A, B], selects B, then
     * removes A to leave [B]; on an empty model B is added and nothing is removed.
     */
    public void setItem(T item) {
        addItem(item);
        setSelectedItem(item);
        if (getItemCount() > 1) {
            removeItemAt(0);
        }
    }

    public Object getItem() {
        return getSelectedItem();
    }

    public void closePopup() {
        setPopupVisible(false);
    }

    @Override
    public void setPopupVisible(boolean visible) {
        if (visible) {
            super.setPopupVisible(true);
        } else {
            // Hiding bypasses JComboBox and goes straight to the delegate's popup; the cast
            // assumes one of the two delegates updateUI installs.
            ComboBoxUI ui = getUI();
            if (ui instanceof SyntheticaJYComboBoxUI) {
                ((SyntheticaJYComboBoxUI) ui).getPopup().setVisible(false);
            } else {
                ((BasicJYComboBoxUI) ui).getPopup().setVisible(false);
            }
        }
    }

    public void cancelPopup() {
        // Runs the hidePopup action that Swing's basic combo delegate puts in the action map, with
        // an event sourced from this combo.
        getActionMap().get("hidePopup").actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
    }
}
