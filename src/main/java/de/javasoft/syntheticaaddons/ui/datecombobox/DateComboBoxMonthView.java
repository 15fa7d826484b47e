/*
 * A month view for the combo's popup that looks up its UI through SwingX look-and-feel addons
 * under its own UI class ID. After mouse or key input it repaints the popup list and the combo so
 * the shown date follows the selection. Key presses also push the selected day into an editable
 * combo's editor and scroll that day into view.
 */
package de.javasoft.syntheticaaddons.ui.datecombobox;

import de.javasoft.syntheticaaddons.DateComboBox;
import de.javasoft.syntheticaaddons.ui.addons.DateComboBoxMonthViewAddon;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.jdesktop.swingx.JXMonthView;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;
import org.jdesktop.swingx.plaf.MonthViewUI;

public class DateComboBoxMonthView extends JXMonthView {
    private static final long serialVersionUID = 3974375607779207793L;
    public static final String uiClassID = "DateComboBoxMonthViewUI"; //$NON-NLS-1$
    
    static {
        // The addon is contributed once when the class loads, before updateUI can look up a UI for
        // uiClassID.
        LookAndFeelAddons.contribute(new DateComboBoxMonthViewAddon());
    }
    
    private DateComboBox comboBox; 
    private DateComboBoxPopup popup;
    
    public DateComboBoxMonthView(DateComboBox comboBox, DateComboBoxPopup popup) {
        this.comboBox = comboBox;
        this.popup = popup;
    }
    
    public String getUIClassID() {
        return uiClassID;
    }
    
    public void updateUI() {
        setUI((MonthViewUI)LookAndFeelAddons.getUI(this, de.javasoft.syntheticaaddons.ui.MonthViewUI.class));
        invalidate();
   }
    
    protected void processMouseEvent(MouseEvent evt) {
        super.processMouseEvent(evt);
        // The popup list draws this view as its row, so it is repainted together with the combo
        // after each mouse event.
        popup.getList().repaint();
        comboBox.repaint();
    }
    
    protected void processKeyEvent(KeyEvent evt) {
        super.processKeyEvent(evt);
        if(!isSelectionEmpty()) {
            if(comboBox.isEditable())
                comboBox.getEditor().setItem(getSelection().first());
            super.ensureDateVisible(getSelection().first());
            popup.getList().repaint();
            comboBox.repaint();
        }
    }
    
    /**
     * This overload does nothing when the selection is empty and otherwise scrolls to the first
     * selected date.
     */
    public void ensureDateVisible() {
        if(getSelection().isEmpty())
            return;
        super.ensureDateVisible(getSelection().first());
    }

}
