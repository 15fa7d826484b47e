package de.javasoft.combobox.ui;

import java.awt.Component;

import javax.swing.JSpinner;

import org.jdesktop.swingx.plaf.basic.SpinningCalendarHeaderHandler;

/**
 * Calendar header of the combo box month view: previous and next month arrows around the month
 * name and a year spinner (the arrows surround the month as the date combo box addon's
 * <code>SpinningCalendarHeader.arrowsSurroundMonth</code> default sets).
 */
public class MonthViewCalendarHeaderHandler extends SpinningCalendarHeaderHandler {

	/**
	 * The year spinner, its editor and the editor's text field are made non-opaque: the header's
	 * background is fully transparent, so the month background must show through them as behind
	 * the month name.
	 */
	@Override
	protected SpinningCalendarHeader createCalendarHeader() {
		// Changes only direct children of the header, after the parent has built it.
		SpinningCalendarHeader header = super.createCalendarHeader();
		for (Component c : header.getComponents()) {
			// The editor cast requires a JSpinner.DefaultEditor; a spinner with another editor
			// throws ClassCastException.
			if (c instanceof JSpinner) {
				((JSpinner) c).setOpaque(false);
				((JSpinner) c).getEditor().setOpaque(false);
				((JSpinner.DefaultEditor) ((JSpinner) c).getEditor()).getTextField().setOpaque(false);
			}
		}
		return header;
	}
}
