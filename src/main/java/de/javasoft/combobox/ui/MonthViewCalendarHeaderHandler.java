package de.javasoft.combobox.ui;

import org.jdesktop.swingx.plaf.basic.SpinningCalendarHeaderHandler;

/**
 * Calendar header of the combo box month view: previous and next month arrows around the month
 * name and a year spinner (the arrows surround the month as the date combo box addon's
 * <code>SpinningCalendarHeader.arrowsSurroundMonth</code> default sets).
 */
public class MonthViewCalendarHeaderHandler extends SpinningCalendarHeaderHandler {
}
