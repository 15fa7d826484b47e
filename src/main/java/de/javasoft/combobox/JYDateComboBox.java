/*
 * Turns the combo into a date picker whose current date is held three times: as the model item, as
 * the month view selection in the popup panel, and as the value of the formatted text editor.
 * setDate rewrites all three, replacing the first model item with the new date. getDate reads back
 * the month view selection, while getDateTime and getSelectedItem read the editor value when the
 * combo is editable. Date formats feed the editor's formatter, the Up and Down keys step the date
 * by a day, and visibility flags for the today and clear buttons are kept as UI values.
 */
package de.javasoft.combobox;

import de.javasoft.combobox.controls.MonthViewPopupPanel;
import de.javasoft.combobox.ui.BasicJYDateComboBoxUI;
import de.javasoft.combobox.ui.SyntheticaJYDateComboBoxUI;
import de.javasoft.combobox.ui.addons.JYDateComboBoxAddon;
import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.syntheticaaddons.SyntheticaAddons;
import de.javasoft.syntheticaaddons.SyntheticaAddonsUtilities;
import de.javasoft.widgets.IUIPropertySupport;
import de.javasoft.widgets.ui.UIValue;
import de.javasoft.widgets.util.WidgetUtils;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.UIManager;
import javax.swing.text.DefaultFormatterFactory;

import org.jdesktop.swingx.JXMonthView;
import org.jdesktop.swingx.calendar.DatePickerFormatter;

/**
 * A combobox with timestamp support
 * 
 */
public class JYDateComboBox extends JYComboBox<Object> implements IUIPropertySupport {

    static {
        // Runs on class load, adding the date defaults to those the JYComboBox initializer
        // contributes.
        SyntheticaAddons.contribute(new JYDateComboBoxAddon());
    }

    /**
     * Set by setDateFormats; index 0 is the one getFormattedDate uses for output.
     */
    private DateFormat[] dateFormats;
    private UIValue<Boolean> todayButtonVisible;
    private UIValue<Boolean> clearButtonVisible;

    public JYDateComboBox() {
        // Defaults to the current moment in milliseconds.
        this(new Date().getTime());
    }

    public JYDateComboBox(final Date date) {
        this(date == null ? null : date.getTime());
    }

    public JYDateComboBox(final Long date) {
        // The superclass constructor has already run updateUI, so the popup panel and editor exist
        // before the format and date are applied here.
        setName("JYDateComboBox");
        setDateFormat(DateFormat.getDateInstance(DateFormat.MEDIUM));
        setDate(date);
    }

    @Override
    public void updateUI() {
        // The month view panel is created only once and kept across later look and feel
        // changes; both delegates need it.
        if (getPopupComponent() == null) {
            setPopupComponent(new MonthViewPopupPanel(this));
        }
        if (UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel) {
            setUI(new SyntheticaJYDateComboBoxUI());
        } else {
            setUI(new BasicJYDateComboBoxUI());
        }
        if (getPopupComponent() != null) {
            SyntheticaAddonsUtilities.updateChildrenUI(getPopupComponent());
        }
    }

    /** Up and Down without modifiers and with a hidden popup step the date: Down a day on, Up a day back. */
    @Override
    public void processKeyEvent(KeyEvent e) {
        int code = e.getKeyCode();
        if ((code == KeyEvent.VK_DOWN || code == KeyEvent.VK_UP) && e.getModifiersEx() == 0 && !isPopupVisible()) {
            // No date, no step.
            if (e.getID() == KeyEvent.KEY_PRESSED && getSelectedItem() != null) {
                // The month view's calendar does the arithmetic, so the step follows its settings
                // and rolls over, e.g. 31 January plus one day gives 1 February.
                Calendar cal = getMonthView().getCalendar();
                cal.setTime((Date) getSelectedItem());
                cal.add(Calendar.DATE, code == KeyEvent.VK_DOWN ? 1 : -1);
                setDate(cal.getTime());
            }
            // Released and typed events for these keys are swallowed too, so the superclass never
            // moves the selection with them.
            return;
        }
        super.processKeyEvent(e);
    }

    private JXMonthView getMonthView() {
        return getPopupComponent().getMonthView();
    }

    public void setDate(final Date date) {
        if (date == null) {
            setDate((Long) null);
        } else {
            setDate(date.getTime());
        }
    }

    public void setDate(final Long date) {
        // Action listeners are detached while the old item is removed so the removal notifies no
        // one; they are added back in their original order.
        if (getItemCount() > 0) {
            ActionListener[] listeners = getActionListeners();
            for (ActionListener listener : listeners) {
                removeActionListener(listener);
            }
            removeItemAt(0);
            for (ActionListener listener : listeners) {
                addActionListener(listener);
            }
        }
        if (date == null) {
            getMonthView().clearSelection();
            getDateField().setValue(null);
            getDateField().setText("");
            addItem(null);
            // A null item leaves the selection unchanged, so listeners learn of the cleared date
            // only from this explicit event.
            fireActionEvent();
        } else {
            getDateField().setValue(new Date(date));
            // A one-day interval makes getDate and isEmpty report this date; ensureDateVisible
            // then brings its month into view.
            getMonthView().setSelectionInterval(new Date(date), new Date(date));
            getMonthView().ensureDateVisible(new Date(date));
            // The item is added last, so the model change arrives after the editor and month view
            // already hold the new date.
            addItem(new Date(date));
        }
        repaint();
    }

    public Date getDate() {
        // After setDate(null) the selection is empty and null comes back; otherwise the first
        // selected date is returned.
        if (getMonthView().isSelectionEmpty()) {
            return null;
        } else {
            return getMonthView().getSelection().first();
        }
    }

    public Date getDateTime() {
        // isEditable is the JComboBox field; when the combo is not editable, the month view is the
        // source.
        if (!isEditable) {
            return getDate();
        }
        // The editor value may be a Date or a Long in milliseconds; any other value, or none,
        // gives null.
        Object val = getDateField().getValue();
        if (val instanceof Date) {
            return (Date) val;
        } else if (val instanceof Long) {
            return new Date(((Long) val).longValue());
        }
        return null;
    }

    public String getFormattedDate() {
        // Only the first format is used for output; no date gives the empty text the combo shows.
        return getDate() == null ? "" : dateFormats[0].format(getDate());
    }

    public void setDateFormat(final DateFormat df) {
        setDateFormats(new DateFormat[] { df });
    }

    public void setDateFormats(final DateFormat[] dateFormats) {
        this.dateFormats = dateFormats;
        // The formatter receives the whole array, so the editor's parsing and display follow these
        // formats.
        getDateField().setFormatterFactory(new DefaultFormatterFactory(new DatePickerFormatter(dateFormats)));
    }

    public DateFormat[] getDateFormats() {
        return dateFormats;
    }

    private JFormattedTextField getDateField() {
        // The cast assumes the delegate installed a formatted text field as the editor.
        return (JFormattedTextField) getEditor().getEditorComponent();
    }

    @Override
    public MonthViewPopupPanel getPopupComponent() {
        // The cast assumes the popup component is the month view panel that updateUI creates.
        return (MonthViewPopupPanel) super.getPopupComponent();
    }

    public boolean isEmpty() {
        // Empty means the month view has no selection; the model item and editor text are not
        // consulted.
        return getMonthView().isSelectionEmpty();
    }

    @Override
    public Object getSelectedItem() {
        // Reports getDateTime instead of the model item, so in an editable combo the editor's
        // value wins; the arrow keys step from this value.
        return getDateTime();
    }

    @Override
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // Only passes through to the superclass; as a public method it lets code outside the class
        // fire Object-valued changes on this combo.
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    /** [BEGIN] today button visible */

    public void setTodayButtonVisible(Boolean visible) {
        // A plain call stores the value as a user setting, not as a UI resource.
        setTodayButtonVisible(visible, false);
    }

    public void setTodayButtonVisible(Boolean visible, boolean isUIResource) {
        // The value is created lazily by the accessor passed as the first value argument.
        WidgetUtils.setUIProperty(this, "todayButtonVisible", getTodayButtonVisibleUIValue(), getTodayButtonVisible(), visible,
                isUIResource, false, false);
    }

    public boolean todayButtonVisibleIsUIResource() {
        return getTodayButtonVisibleUIValue().isUIResource();
    }

    public Boolean getTodayButtonVisible() {
        return getTodayButtonVisibleUIValue().get();
    }

    private UIValue<Boolean> getTodayButtonVisibleUIValue() {
        // The field has no initializer, so a value created while the superclass constructor runs
        // is not reset afterwards.
        if (todayButtonVisible == null) {
            todayButtonVisible = new UIValue<Boolean>();
        }
        return todayButtonVisible;
    }

    /** [END] today button visible */

    /** [BEGIN] clear button visible */

    public void setClearButtonVisible(Boolean visible) {
        // As with the today button, a plain call stores a user setting.
        setClearButtonVisible(visible, false);
    }

    public void setClearButtonVisible(Boolean visible, boolean isUIResource) {
        WidgetUtils.setUIProperty(this, "clearButtonVisible", getClearButtonVisibleUIValue(), getClearButtonVisible(), visible,
                isUIResource, false, false);
    }

    public boolean clearButtonVisibleIsUIResource() {
        return getClearButtonVisibleUIValue().isUIResource();
    }

    public Boolean getClearButtonVisible() {
        return getClearButtonVisibleUIValue().get();
    }

    private UIValue<Boolean> getClearButtonVisibleUIValue() {
        // Created on first use, like the today button value, so the getters never see a null
        // holder.
        if (clearButtonVisible == null) {
            clearButtonVisible = new UIValue<Boolean>();
        }
        return clearButtonVisible;
    }

    /** [END] clear button visible */

}
