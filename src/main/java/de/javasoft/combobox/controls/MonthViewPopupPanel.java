/*
 * Shows the JYDateComboBox's month view inside the combo's popup. When the month view fires an
 * action, the popup closes, and an editable combo's editor shows the first selected day. The
 * combo's date becomes that day with the time of day taken from its currently selected item.
 * initializePopupComponent scrolls the view so the combo's current date is visible.
 */
package de.javasoft.combobox.controls;

import de.javasoft.combobox.JYComboBox;
import de.javasoft.combobox.JYDateComboBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class MonthViewPopupPanel extends JPanel implements
		IPopupComponentInitializer {

	private ComboBoxMonthView monthView;

	public MonthViewPopupPanel(final JYDateComboBox comboBox) {
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		setOpaque(false);
		monthView = new ComboBoxMonthView(comboBox);
		monthView.setName("JYDateComboBox.monthView");
		monthView.setZoomable(true);
		monthView.setShowingLeadingDays(true);
		monthView.setShowingTrailingDays(true);
		monthView.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				comboBox.closePopup();
				// Read-only combos skip the editor and take only the date below.
				if (comboBox.isEditable() && !monthView.isSelectionEmpty())
					comboBox.getEditor().setItem(
							monthView.getSelection().first());
				if (monthView.getSelection().size() > 0) {
					// Day from the selection; hours, minutes and seconds from the selected item,
					// or from the current time when no item is selected.
					Date dateTime = DateComboBoxEditor.getDateTime(monthView
							.getSelection().first(),
							(Date) comboBox.getSelectedItem(), monthView
									.getTimeZone());
					comboBox.setDate(dateTime);
				}
			}
		});
		add(monthView);
	}

	public ComboBoxMonthView getMonthView() {
		return monthView;
	}

	public void initializePopupComponent(JYComboBox comboBox) {
		Object item = comboBox.getItem();
		if (item != null)
			getMonthView().ensureDateVisible((Date) item);
	}
}
