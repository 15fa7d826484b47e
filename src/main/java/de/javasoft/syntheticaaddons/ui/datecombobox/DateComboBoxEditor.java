/*
 * Keeps the text field of an editable date combo box in step with the popup's month view. The
 * constructor builds a formatted field that parses with the combo's date formats, and it records
 * the combo's date each time the combo fires an action. commit() turns the field's text into a
 * value and writes it into the month view's selection. focusLost and the Enter key then send a
 * "comboBoxEdited" action to the combo's listeners. Up and Down in the field commit first, let the
 * combo handle the key, and copy the resulting selection back into the field. getDateTime keeps
 * the old time of day when a new day is chosen.
 */
package de.javasoft.syntheticaaddons.ui.datecombobox;

import de.javasoft.syntheticaaddons.DateComboBox;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.plaf.metal.MetalComboBoxEditor;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.DefaultFormatterFactory;

import org.jdesktop.swingx.JXMonthView;
import org.jdesktop.swingx.calendar.DatePickerFormatter;

/**
 * A ComboBoxEditor that edits the date of a DateComboBox in a formatted text field.
 */

@SuppressWarnings("rawtypes")
public class DateComboBoxEditor extends BasicComboBoxEditor.UIResource {

    private DateComboBox dateComboBox;
    private DateComboBoxPopup popup;
    /**
     * Date the combo held at its last action event; commit compares the parsed date with it to
     * decide whether the edit changed anything, and falls back to the combo's first item while it
     * is still null.
     */
    private Date lastDate;

    public DateComboBoxEditor(DateComboBox dateComboBox, DateComboBoxPopup popup) {

        this.dateComboBox = dateComboBox;
        this.popup = popup;

        // Replaces the inherited editor component with the subclass below, so the Metal size tweak
        // and the key routing to the popup apply to the combo's text field.
        editor = new FormattedTextField();
        editor.setInheritsPopupMenu(true);
        editor.putClientProperty("Synthetica.opaque", false);
        ((FormattedTextField) editor).setFormatterFactory(new DefaultFormatterFactory(
                new DatePickerFormatter(dateComboBox.getDateFormats())));
        // A start value is shown only when the month view already has a selection; otherwise the
        // field starts empty.
        if(!popup.getMonthView().getSelection().isEmpty())
            dateComboBox.configureEditor(this, popup.getMonthView().getSelection().first());

        // The border is empty by default, and Metal borrows the border of its own combo editor so
        // the field matches that look and feel.
        editor.setBorder(new EmptyBorder(0, 0, 0, 0));
        if (UIManager.getLookAndFeel() instanceof MetalLookAndFeel)
            editor.setBorder(((JComponent) (new MetalComboBoxEditor().getEditorComponent())).getBorder());
        else if ("Windows".equals(UIManager.getLookAndFeel().getID()))
            editor.setBorder(new EmptyBorder(0, 0, 0, 0));

        // The editor itself is the focus listener, so focusLost below commits typed text when
        // focus leaves the field.
        editor.addFocusListener(this);
        
        editor.setName("ComboBox.textField");

        // Updates lastDate on every combo action, including the "comboBoxEdited" events this
        // editor fires, so the next commit compares against the date just applied.
        dateComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                lastDate = DateComboBoxEditor.this.dateComboBox.getDateTime();
            }
        });
    }

    /**
     * An empty month-view selection overrides any item, so the field is cleared even when a date
     * is passed. Otherwise the day of the item is merged with the time of the current field value.
     * For example, picking 5 March while the field holds 1 Jan 14:30 shows 5 March 14:30.
     */
    public void setItem(Object item) {
        if(popup.getMonthView().isSelectionEmpty())
            item = null;
        if (item != null) {
            item = getDateTime((Date)item, (Date)getItem(), 
                    popup.getMonthView().getTimeZone());
            ((JFormattedTextField) editor).setValue(item);
        } else
            editor.setText(""); //$NON-NLS-1$
    }

    /**
     * Returns whatever value the formatter last committed, which commit treats as a Date, a Long
     * or null.
     */
    public Object getItem() {
        return ((JFormattedTextField) editor).getValue();
    }

    /**
     * Called when the editor loses focus.
     */
    public void focusLost(FocusEvent evt) {
        // The popup is hidden first. The action fires only when commit reports a change and the
        // combo is on screen, so leaving an unchanged field fires nothing.
        if (dateComboBox.isPopupVisible())
            dateComboBox.hidePopup();

        if (commit()) {
            if (dateComboBox.isShowing())
                actionPerformed();
        }
    }

    /**
     * Commits the edited value to the DateComboBox
     */
    boolean commit() {
        // Returns true when the selection was set or cleared, and false when the parsed date
        // equals lastDate while a selection exists.
        Date date = null;

        Object value = ((JFormattedTextField) editor).getValue();
        if (value instanceof Long) {
            date = new Date(((Long) value).longValue());
        } else if (value instanceof Date) {
            date = (Date) value;
        } else if (value == null) {
            // A null value is mapped to a far-future date only so that the text comparison below
            // has a date to format.
            date = new Date(Long.MAX_VALUE);
        }
        try {
            // commitEdit is skipped when the text already equals the current value in the first
            // format, so an unchanged field keeps its exact value instead of being replaced by a
            // re-parsed one. Invalid text leaves the previous value in place.
            if (!editor.getText().equals(dateComboBox.getDateFormats()[0].format(date)))
                ((JFormattedTextField) editor).commitEdit();
        } catch (ParseException e) {
            // Do nothing. The text is invalid, it will not commit to the
            // JFormattedTextField.
        }
        
        // The value is read again because commitEdit may have replaced it.
        value = ((JFormattedTextField) editor).getValue();
        JXMonthView monthView = popup.getMonthView();
        if (value instanceof Long) {
            date = new Date(((Long) value).longValue());
        } else if (value instanceof Date) {
            date = (Date) value;
        } else if (value == null) { // an empty String
            // A null value after the commit means the field was emptied; the selection is cleared
            // and this counts as a change.
            monthView.clearSelection();
            return true;
        }
        
        if(lastDate == null && dateComboBox.getItemCount() > 0)
            lastDate = (Date)dateComboBox.getItemAt(0);
        // Date.equals compares milliseconds, so the same day with a different time still counts as
        // a change and moves the selection.
        if (!monthView.isSelectionEmpty() && date.equals(lastDate)) {
            return false;
        } else {
            // The selection becomes a single-day interval on the parsed date.
            monthView.setSelectionInterval(date, date);
            return true;
        }
    }

    /**
     * Builds an event whose source is the combo and whose command is "comboBoxEdited", and calls
     * each of the combo's listeners directly, in the order the combo returns them.
     */
    private void actionPerformed() {
        ActionEvent ae = new ActionEvent(dateComboBox, ActionEvent.ACTION_PERFORMED, "comboBoxEdited", //$NON-NLS-1$
                System.currentTimeMillis(), 0);
        for (ActionListener l : dateComboBox.getActionListeners()) {
            l.actionPerformed(ae);
        }
    }

    /**
     * Text field that adds 4 pixels of height under Metal and routes arrow, Escape and Enter keys
     * between the field, the combo and the month view.
     */
    private class FormattedTextField extends JFormattedTextField {
        private static final long serialVersionUID = 1888278314272092430L;
        
        @Override
        public Dimension getPreferredSize() {
            Dimension pref = super.getPreferredSize();
            
            if (UIManager.getLookAndFeel() instanceof MetalLookAndFeel)
                pref.height = pref.height + 4;
            
            return pref;
        }

        @Override
        public Dimension getMinimumSize() {
            Dimension min = super.getMinimumSize();

            if (UIManager.getLookAndFeel() instanceof MetalLookAndFeel)
                min.height = min.height + 4;
            
            return min;
        }

        protected void processKeyEvent(KeyEvent evt) {
            boolean popupVisible = dateComboBox.isPopupVisible();
            // Alt+Down is detected here so that the next step can rebuild the event with no
            // modifiers, which lets the branch below treat it as plain Down.
            boolean altDown = evt.getKeyCode() == KeyEvent.VK_DOWN &&
                    (evt.getModifiersEx() & KeyEvent.ALT_DOWN_MASK) == KeyEvent.ALT_DOWN_MASK;

            if (altDown) {
                evt = new KeyEvent(evt.getComponent(), evt.getID(), evt.getWhen(), 0,
                        evt.getKeyCode(), evt.getKeyChar());
            }            
            // Up or Down with the popup closed commits the typed text first, so the combo steps
            // from the typed date. The combo then handles the key, and the new selection is copied
            // back into the field and scrolled into view.
            if ((evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_UP)
                    && !popupVisible) {
                commit();
                dateComboBox.processKeyEvent(evt);
                DateComboBoxMonthView monthView = (DateComboBoxMonthView) popup.getMonthView();
                if (!monthView.isSelectionEmpty()) {
                    setItem(monthView.getSelection().first());
                    monthView.ensureDateVisible();
                }
            } else {
                // popupVisible was read before hiding, so an Escape or Enter press that closes the
                // popup still goes on to the month view below.
                if ((evt.getKeyCode() == KeyEvent.VK_ESCAPE || evt.getKeyCode() == KeyEvent.VK_ENTER)
                        && popupVisible) {
                    dateComboBox.hidePopup();
                }
                // Key presses made while the popup is open go to the month view instead of the
                // field; typed and released events fall through to the field.
                if (popupVisible && evt.getID() == KeyEvent.KEY_PRESSED)
                    ((DateComboBoxMonthView) popup.getMonthView()).processKeyEvent(evt);
                else {
                    // Enter with the popup closed commits, fires the edit action if anything
                    // changed, and then rewrites the field from the selection so it shows the
                    // formatted date.
                    if (evt.getKeyCode() == KeyEvent.VK_ENTER
                            && evt.getID() == KeyEvent.KEY_PRESSED) {
                        if (commit())
                            actionPerformed();
                        if (!popup.getMonthView().isSelectionEmpty())
                            setItem(popup.getMonthView().getSelection().first());
                    }
                    // Every key that did not go to the month view still gets the field's normal
                    // text handling.
                    super.processKeyEvent(evt);
                }
            }
        }
    }
    
    /**
     * Gets a Date, that represents the date part of the date-param and the time part of
     * the dateTime-param.
     */
    static Date getDateTime(Date date, Date dateTime, TimeZone tz) {
        // Example: date 5 March 00:00:00.250 and dateTime 1 Jan 14:30:15 give 5 March
        // 14:30:15.250, since milliseconds are not copied. With a null dateTime the calendar keeps
        // the current time of day.
        Calendar time = new GregorianCalendar();
        time.setTimeZone(tz);
        if (dateTime != null)
            time.setTime(dateTime);

        Calendar cal = new GregorianCalendar();
        cal.setTimeZone(tz);
                
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
        cal.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
        cal.set(Calendar.SECOND, time.get(Calendar.SECOND));
        
        return cal.getTime();
    }
}
