/*
 * Lets extra highlighters decorate each day cell after the inherited rendering handler has
 * prepared it.
 */
package org.jdesktop.swingx.plaf.basic;

import java.util.Calendar;

import javax.swing.JComponent;

import org.jdesktop.swingx.JXMonthView;
import org.jdesktop.swingx.decorator.CompoundHighlighter;
import org.jdesktop.swingx.decorator.Highlighter;

/**
 * Public calendar rendering handler (SwingX's own is package-private here) that applies extra
 * highlighters to the day cells.
 */
public class PublicCalendarRenderingHandler extends BasicCalendarRenderingHandler {

	/**
	 * Null means no extra highlighting; otherwise it is one compound that wraps all the given
	 * highlighters.
	 */
	private CompoundHighlighter highlighter;

	public void setHighlighters(Highlighter... highlighters) {
		// A null array clears the highlighting.
		highlighter = highlighters == null ? null : new CompoundHighlighter(highlighters);
	}

	@Override
	public JComponent prepareRenderingComponent(JXMonthView monthView, Calendar calendar, CalendarState state) {
		JComponent c = super.prepareRenderingComponent(monthView, calendar, state);
		if (highlighter == null)
			return c;
		// A CalendarAdapter installed with the day and its state lets highlighter predicates test
		// that day; the highlighted result is returned in place of the prepared cell.
		return (JComponent) highlighter.highlight(c, new CalendarAdapter(monthView).install(calendar, state));
	}
}
