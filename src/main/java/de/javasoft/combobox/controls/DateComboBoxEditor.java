/*
 * Lets the user edit the date of a JYDateComboBox as text in a formatted field, and keeps that
 * text in step with the month view in the combo's popup. The field parses text with the combo
 * box's date formats. commit() moves a parsed date into the month view's selection. setItem()
 * writes the selection back to the field and keeps the time of day of the current item. On focus
 * loss, or on Enter, a changed date fires a "comboBoxEdited" action to the combo's listeners. Up
 * and Down pressed with the popup closed go to the combo box, and the field is then refreshed from
 * the selection.
 */
package de.javasoft.combobox.controls;

import de.javasoft.combobox.JYDateComboBox;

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

import javax.swing.CellEditor;
import javax.swing.ComboBoxEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.DefaultFormatterFactory;

import org.jdesktop.swingx.JXMonthView;
import org.jdesktop.swingx.calendar.DatePickerFormatter;

public class DateComboBoxEditor
		extends
			AbstractComboBoxEditor {

	/**
	 * Owner of the popup and month view; every editing step reads through it.
	 */
	private JYDateComboBox dateComboBox;
	/**
	 * The combo box's date after its most recent action; commit() reports a change only for a date
	 * that differs from this one.
	 */
	private Date lastDate;

	/**
	 * Create a new DateComboBoxEditor
	 * @param comboBox comboBox associated with this editor
	 * @param defaultEditor delegate editor
	 * @param cellEditor cell editor associated with this editor if non is present even null is allowed
	 */
	public DateComboBoxEditor(JYDateComboBox comboBox, ComboBoxEditor defaultEditor, CellEditor cellEditor) {
		super(defaultEditor, cellEditor);
		// Assigned before the formatter factory below is built, because that factory reads the
		// combo box's date formats.
		dateComboBox = comboBox;

		((JFormattedTextField) editor).setFormatterFactory(new DefaultFormatterFactory(new DatePickerFormatter(
				dateComboBox.getDateFormats())));
		// If the month view already has a selected date, the field shows it at once.
		if (!getMonthView().getSelection().isEmpty())
			comboBox.configureEditor(this, getMonthView().getSelection().first());

		// Runs for every combo action, including the comboBoxEdited events this editor sends
		// itself, so lastDate always trails the latest committed date.
		comboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				lastDate = dateComboBox.getDateTime();
			}
		});
	}
	@Override
    protected JTextField createComboBoxEditorComponent() {
		JFormattedTextField editor = new DateTextField();
		editor.setInheritsPopupMenu(true);
		editor.putClientProperty("Synthetica.opaque", false);
		editor.setBorder(new EmptyBorder(0, 0, 0, 0));
		// Registers this editor for focus events, so focusLost commits typed text.
		editor.addFocusListener(this);
		editor.setName("ComboBox.textField");
		return editor;
	}

	@Override
	protected javax.swing.JFormattedTextField.AbstractFormatter createFormatter() {
		// Returns no formatter of its own; the constructor installs a date formatter factory on
		// the field instead.
		return null;
	}

	private JXMonthView getMonthView() {
		return dateComboBox.getPopupComponent().getMonthView();
	}

	@Override
	public void setItem(Object o) {
		// An empty month-view selection clears the field, whatever o is.
		if (getMonthView().isSelectionEmpty())
			o = null;
		if (o != null) {
			// The day comes from o, and the time of day from the item the field holds now; with no
			// such item, getDateTime uses the current time.
			o = getDateTime((Date) o, (Date) getItem(), getMonthView().getTimeZone());
			((JFormattedTextField) editor).setValue(o);
		} else
			editor.setText("");
	}

	public void focusLost(FocusEvent evt) {
		// Listeners hear of the edit only when commit() reports a change and the combo box is on
		// screen.
		if (commit() && dateComboBox.isShowing())
			actionPerformed();
	}

	/**
	 * Parses pending text into the month view's selection. Returns true when the selection was
	 * cleared or set to a new date, and false when a selection exists and the parsed date equals
	 * lastDate.
	 */
	private boolean commit() {
		Date date = null;
		Object value = ((JFormattedTextField) editor).getValue();
		if (value instanceof Long)
			date = new Date(((Long) value).longValue());
		else if (value instanceof Date)
			date = (Date) value;
		else if (value == null) {
			// With no value, the largest Date is formatted for the comparison below, so format()
			// always gets a non-null argument.
			date = new Date(Long.MAX_VALUE);
		}
		try {
			// Parses only text that differs from the current value in the first format; on a
			// ParseException the field keeps its earlier value, and that value is read below.
			if (!editor.getText().equals(dateComboBox.getDateFormats()[0].format(date)))
				((JFormattedTextField) editor).commitEdit();
		} catch (ParseException e) {
		}
		value = ((JFormattedTextField) editor).getValue();
		JXMonthView monthView = getMonthView();
		if (value instanceof Long)
			date = new Date(((Long) value).longValue());
		else if (value instanceof Date)
			date = (Date) value;
		else if (value == null) {
			// A null value after parsing clears the selection and counts as a change.
			monthView.clearSelection();
			return true;
		}
		// Before any combo action has set lastDate, the first list item is the date to compare
		// against.
		if (lastDate == null && dateComboBox.getItemCount() > 0)
			lastDate = (Date) dateComboBox.getItemAt(0);
		// Date.equals compares to the millisecond, so the same day at another time counts as new.
		if (monthView.isSelectionEmpty() || !date.equals(lastDate)) {
			monthView.setSelectionInterval(date, date);
			return true;
		} else
			return false;
	}

	private void actionPerformed() {
		// Sent with the command "comboBoxEdited" to every combo listener.
		ActionEvent ae = new ActionEvent(dateComboBox, ActionEvent.ACTION_PERFORMED, "comboBoxEdited", System.currentTimeMillis(), 0);
		ActionListener[] actionListeners;
		// Each listener is called directly on this thread, in the order getActionListeners returns
		// them.
		int length = (actionListeners = dateComboBox.getActionListeners()).length;
		for (int i = 0; i < length; i++) {
			ActionListener l = actionListeners[i];
			l.actionPerformed(ae);
		}
	}

	/**
	 * Worked example: date 5 March 00:00 and dateTime 1 January 14:30:15 give 5 March 14:30:15.
	 * Milliseconds come from date. A null dateTime uses the current time of day.
	 */
	static Date getDateTime(Date date, Date dateTime, TimeZone tz) {
		// Holds the current time of day unless dateTime is given.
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

	/**
	 * Text field that adds 4 pixels of height under the Metal look and feel and routes arrow keys
	 * to the combo box while its popup is closed.
	 */
	private class DateTextField extends JFormattedTextField {

		public Dimension getPreferredSize() {
			Dimension pref = super.getPreferredSize();
			if (UIManager.getLookAndFeel() instanceof MetalLookAndFeel) {
				pref.height += 4;
			}
			return pref;
		}

		public Dimension getMinimumSize() {
			Dimension min = super.getMinimumSize();
			if (UIManager.getLookAndFeel() instanceof MetalLookAndFeel) {
				min.height += 4;
			}
			return min;
		}

		protected void processKeyEvent(KeyEvent evt) {
			boolean popupVisible = dateComboBox.isPopupVisible();
			// up/down with a hidden popup is forwarded to the combo box, which steps the
			// day; Alt+Down keeps its modifier there and opens the popup
			if ((evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_UP) && !popupVisible) {
				// Commits first, so the month view's selection matches the typed text before the
				// key reaches the combo box.
				commit();
				dateComboBox.processKeyEvent(evt);
				JXMonthView monthView = getMonthView();
				if (!monthView.isSelectionEmpty()) {
					setItem(monthView.getSelection().first());
					monthView.ensureDateVisible(monthView.getSelection().first());
				}
				// Skips super.processKeyEvent, so the field itself never handles these keys.
				return;
			}
			// Escape or Enter closes an open popup.
			if ((evt.getKeyCode() == KeyEvent.VK_ESCAPE || evt.getKeyCode() == KeyEvent.VK_ENTER) && popupVisible)
				dateComboBox.hidePopup();
			// While the popup is open, KEY_PRESSED events never reach the text field.
			if (!popupVisible || evt.getID() != KeyEvent.KEY_PRESSED) {
				// Enter commits the text, notifies listeners on a change, and rewrites the field
				// from the selection before the field's own Enter handling runs.
				if (evt.getKeyCode() == KeyEvent.VK_ENTER && evt.getID() == KeyEvent.KEY_PRESSED) {
					if (commit())
						actionPerformed();
					if (!getMonthView().isSelectionEmpty())
						setItem(getMonthView().getSelection().first());
				}
				super.processKeyEvent(evt);
			}
		}
	}



}
