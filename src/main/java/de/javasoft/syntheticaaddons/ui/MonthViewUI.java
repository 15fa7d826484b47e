/*
 * Restyles a SwingX month calendar for the Synthetica look and feel and falls back to plain
 * UIManager defaults and base painting under any other look and feel. Both installDefaults and
 * installUI run updateCalendarHeader, which restyles the zoomable header's children and puts the
 * arrow icons loaded by installDelegate onto the month actions. Separators are drawn as thin
 * strips stretched from single day-cell bounds, and each day cell's opacity follows the selection
 * span and the hovered date. In zoomable mode, hit testing maps the two header hyperlinks to
 * positions 1 and 2, and turns clicks on the year spinner's buttons into bounded year steps.
 */
package de.javasoft.syntheticaaddons.ui;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.syntheticaaddons.SyntheticaAddonsUtilities;
import de.javasoft.syntheticaaddons.ui.painter.MonthViewPainter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.JTextComponent;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.plaf.basic.BasicMonthViewUI;
import org.jdesktop.swingx.plaf.basic.CalendarHeaderHandler;
import org.jdesktop.swingx.plaf.basic.CalendarState;

public class MonthViewUI extends BasicMonthViewUI {

	public static ComponentUI createUI(JComponent c){
		return new MonthViewUI();
	}

	@Override
	public void installDefaults() {
		super.installDefaults();
		// LookAndFeel.installProperty changes opacity only if the client has not set it; under
		// Synthetica the value defaults to false, and under other look and feels the view is made
		// opaque.
		if (UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel)
			LookAndFeel.installProperty(monthView, "opaque", SyntheticaLookAndFeel.getBoolean("Synthetica.monthView.opaque", monthView, Boolean.FALSE));
		else
			LookAndFeel.installProperty(monthView, "opaque", Boolean.TRUE);
		// installDelegate must run first, because updateCalendarHeader hands monthDownImage and
		// monthUpImage to the month actions.
		installDelegate();
		updateCalendarHeader();
	}

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		// Runs the header update again once the base installation has finished, so header children
		// set up later in that installation get the same styling.
		updateCalendarHeader();
	}

	private void updateCalendarHeader(){
		CalendarHeaderHandler handler = getCalendarHeaderHandler();
		// Returns early when there is no header handler or header component, or when the view is
		// not zoomable and JXDatePicker.forceZoomable is not set.
		if (handler==null || handler.getHeaderComponent()==null || (!isZoomable() && !SyntheticaLookAndFeel.getBoolean("JXDatePicker.forceZoomable", null)))
			return;
		JComponent header = handler.getHeaderComponent();
		SyntheticaAddonsUtilities.updateChildrenUI(header);
		Color foreground = UIManager.getColor("JXMonthView.monthStringForeground");
		for(Component c:header.getComponents()){
			c.setForeground(foreground);
			if (c instanceof JComponent)
				((JComponent)c).setBorder(null);
			if (c instanceof JSpinner){
				// A new Color built from the RGB value is a plain Color rather than a UIResource,
				// so install code that replaces only UIResource values leaves the spinner text
				// colour in place.
				SyntheticaLookAndFeel.findComponent(JTextComponent.class, ((JSpinner)c)).setForeground(new Color(foreground.getRGB()));
				((JSpinner)c).setBorder(SyntheticaLookAndFeel.getInstance().createEmptyBorder(1, 0, 1, 0, true));
			}
		}
		// Falls back to 3 pixels on every side when the key is not defined.
		Insets insets = SyntheticaLookAndFeel.getInsets("JXMonthView.calendarHeader.insets", null, new Insets(3, 3, 3, 3), true);
		header.setBorder(new EmptyBorder(insets));
		header.setOpaque(false);
		// A fully transparent background goes with setOpaque(false), so the month background
		// painted in paintMonthHeader shows through the header.
		header.setBackground(new Color(0, 0, 0, 0));
		// Previous month gets the down image and next month gets the up image.
		updateActionIcon("previousMonth", monthDownImage);
		updateActionIcon("nextMonth", monthUpImage);
	}

	/**
	 * If the view's ActionMap has no action under the key, the icon is skipped without an error.
	 */
	private void updateActionIcon(String key, Icon icon){
		Action action = monthView.getActionMap().get(key);
		if (action!=null)
			action.putValue(Action.SMALL_ICON, icon);
	}

	@Override
	public void uninstallUI(JComponent c) {
		super.uninstallUI(c);
	}

	@Override
	protected void installDelegate(){
		isLeftToRight = monthView.getComponentOrientation().isLeftToRight();
		// Under Synthetica the keys name icon files that loadIcon resolves; otherwise the same
		// keys are read directly as Icon values and may be null.
		if (UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel){
			monthDownImage = SyntheticaLookAndFeel.loadIcon("JXMonthView.monthDownFileName", monthView, true);
			monthUpImage = SyntheticaLookAndFeel.loadIcon("JXMonthView.monthUpFileName", monthView, true);
		} else {
			monthDownImage = UIManager.getIcon("JXMonthView.monthDownFileName");
			monthUpImage = UIManager.getIcon("JXMonthView.monthUpFileName");
		}
		// Sets this delegate's displayed range from the component's current first displayed day.
		setFirstDisplayedDay(monthView.getFirstDisplayedDay());
	}

	@Override
	protected void paintDaysOfWeekSeparator(Graphics g, Calendar month) {
		// Row 0, column 1 is the day-of-week cell above the first day column, which
		// getSeparatorBounds stretches into a horizontal strip.
		Rectangle r = getSeparatorBounds(month, 0, 1);
		if (r!=null){
			g.setColor(SyntheticaLookAndFeel.getColor("JXMonthView.daysOfWeekSeparator.foreground", monthView, monthView.getForeground()));
			g.fillRect(r.x, r.y, r.width, r.height);
		}
	}

	@Override
	protected void paintWeekOfYearSeparator(Graphics g, Calendar month) {
		// Row 1, column 0 is the week-of-year cell of the first week, which getSeparatorBounds
		// stretches into a vertical strip.
		Rectangle r = getSeparatorBounds(month, 1, 0);
		if (r!=null){
			g.setColor(SyntheticaLookAndFeel.getColor("JXMonthView.weekOfYearSeparator.foreground", monthView, monthView.getForeground()));
			g.fillRect(r.x, r.y, r.width, r.height);
		}
	}

	/**
	 * Starts from one cell's bounds and shrinks one side to a scaled 1-pixel line. Example in
	 * left-to-right with size 1: a column 0 cell at (10,40) 30x20 becomes x 39, y 39, width 1,
	 * height 120; a row 0 cell at (40,10) 30x20 becomes x 40, y 29, width 210, height 1. Returns
	 * null when the cell has no bounds.
	 */
	private Rectangle getSeparatorBounds(Calendar month, int row, int column){
		Rectangle separator = getDayBoundsInMonth(month.getTime(), row, column);
		if (separator==null)
			return null;
		int size = SyntheticaLookAndFeel.getInstance().scaleInteger(1);
		if (column==0){ //Vertical separator between weekOfYear column and the days
			separator.height *= 6;
			separator.y -= size;
			if (isLeftToRight)
				separator.x += separator.width-size;
			separator.width = size;
		} else if (row==0){ //Horizontal separator between daysOfWeekRow and the rest
			int oldWidth = separator.width;
			separator.width *=7;
			// In right-to-left order the first day column is on the right, so the strip is moved
			// left by the added width. With a cell width of 30, x moves left by 180.
			if (!isLeftToRight)
				separator.x -= separator.width-oldWidth;
			separator.y += separator.height-size;
			separator.height = size;
		}
		return separator;
	}

	@Override
	protected void paintMonthHeader(Graphics g, Calendar month) {
		if (UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel){
			// Copies the header bounds so the later change to r.y does not alter the rectangle
			// that getMonthHeaderBounds returned.
			Rectangle r = new Rectangle(getMonthHeaderBounds(month.getTime(), false));
			MonthViewPainter.getInstance().paintMonthViewMonthBackground(monthView, new SyntheticaState(), g, r.x, r.y, r.width, r.height);
			// Arrow icons are painted here only for traversable, non-zoomable views; in zoomable
			// mode the header component holds the controls.
			if (monthView.isTraversable() && !isZoomable()){
				int arrowPaddingX = 3;
				int arrowPaddingY = 0;
				// Centres the icons vertically. For example, a 24-pixel header and a 16-pixel icon
				// give an offset of 4.
				r.y = r.y+(r.height-monthDownImage.getIconHeight())/2+arrowPaddingY;
				monthDownImage.paintIcon(null, g, r.x+arrowPaddingX, r.y);
				monthUpImage.paintIcon(null, g, r.x+r.width-monthUpImage.getIconWidth()-arrowPaddingX, r.y);
			}
		}
		// The base header runs only in non-zoomable mode and paints over the Synthetica background
		// drawn above.
		if (!isZoomable())
			super.paintMonthHeader(g, month);
	}

	@Override
	protected void paintDayOfMonth(Graphics g, Rectangle bounds,
			Calendar calendar, CalendarState state) {
		if (UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel){
			long time = calendar.getTime().getTime();
			JComponent comp = getRenderingHandler().prepareRenderingComponent(monthView, calendar, state);
			// A day is opaque only if it is in the month or is today and its time lies within the
			// selection's first to last date, both included. With Jan 3 to Jan 5 selected, an
			// in-month Jan 4 is opaque and a leading day from December is not.
			boolean opaque = (state==CalendarState.IN_MONTH || state==CalendarState.TODAY) && monthView.getSelection().size()>0 && time>=monthView.getSelection().first().getTime() && time<=monthView.getSelection().last().getTime();
			// When this property is set, every cell except title, week-of-year and day-of-week
			// cells is opaque, whatever the selection.
			if (SyntheticaLookAndFeel.getBoolean("Synthetica.monthView.opaqueDayHighlighterSupport", monthView, false))
				opaque = !(state==CalendarState.TITLE || state==CalendarState.WEEK_OF_YEAR || state==CalendarState.DAY_OF_WEEK);
			Date hoverDate = (Date)SyntheticaLookAndFeel.getClientProperty("MOUSE_OVER_DATE", monthView, null);
			// The hover date must equal the cell's time to the millisecond, and only in-month or
			// today cells show hover.
			boolean hover = hoverDate!=null && hoverDate.equals(calendar.getTime()) && (state==CalendarState.IN_MONTH || state==CalendarState.TODAY);
			comp.setOpaque(hover || opaque);
			// Requires the view's first child to be its CellRendererPane; the cast fails for any
			// other component.
			CellRendererPane rendererPane = (CellRendererPane)monthView.getComponent(0);
			// The final true makes the renderer pane validate the prepared component before
			// painting it into the cell bounds.
			rendererPane.paintComponent(g, comp,
					monthView,
					bounds.x, bounds.y, bounds.width, bounds.height, true);

		} else
			super.paintDayOfMonth(g, bounds, calendar, state);
	}

	@Override
	protected int getTraversableGridPositionAtLocation(int x, int y) {
			int pos = super.getTraversableGridPositionAtLocation(x, y);
			// In zoomable mode the base position is discarded and -1 is returned unless a header
			// link is hit.
			if (monthView.isZoomable()){
				pos = -1;
				List<JXHyperlink> list = new ArrayList<JXHyperlink>();
				SyntheticaLookAndFeel.findComponents(JXHyperlink.class, monthView, list);
				// The links map to 1 and 2 only when exactly two JXHyperlinks are found.
				if (list.size()==2){
					if (list.get(0).getBounds().contains(x, y))
						return 1;
					if (list.get(1).getBounds().contains(x, y))
						return 2;
				}
				JSpinner spinner = SyntheticaLookAndFeel.findComponent(JSpinner.class, monthView);
				// The year changes inside this hit test, so each call with a point on a spinner
				// button steps the year and returns -1.
				if (spinner!=null && spinner.getBounds().contains(x, y)){
					AbstractButton b = (AbstractButton)SyntheticaLookAndFeel.findComponent("Spinner.nextButton", spinner);
					if (b==null){ //should not happen
						ArrayList<AbstractButton> l = new ArrayList<AbstractButton>();
						SyntheticaLookAndFeel.findComponents(AbstractButton.class, spinner, l);
						b = l.get(0);
					}
					// Button bounds are relative to the spinner, so the point is converted from
					// month view coordinates first.
					Point p = SwingUtilities.convertPoint(monthView, new Point(x, y), spinner);
					if (b.getBounds().contains(p)){
						nextYear();
						return -1;
					}
					b = (AbstractButton)SyntheticaLookAndFeel.findComponent("Spinner.previousButton", spinner);
					if (b==null){ //should not happen
						ArrayList<AbstractButton> l = new ArrayList<AbstractButton>();
						SyntheticaLookAndFeel.findComponents(AbstractButton.class, spinner, l);
						b = l.get(1);
					}
					p = SwingUtilities.convertPoint(monthView, new Point(x, y), spinner);
					if (b.getBounds().contains(p)){
						previousYear();
						return -1;
					}
				}
			}
			return pos;
	}

	/**
	 * Moves the first displayed day forward one year unless an upper bound exists that is not
	 * after the current last displayed day. The check uses the days shown now, not the days a year
	 * later.
	 */
	private void nextYear(){
		Date upperBound = monthView.getUpperBound();
		if (upperBound==null || upperBound.after(getLastDisplayedDay())){
			Calendar cal = getCalendar();
			cal.add(Calendar.YEAR, 1);
			monthView.setFirstDisplayedDay(cal.getTime());
		}
	}
	
	/**
	 * Mirrors nextYear: it steps back one year unless the lower bound is on or after the current
	 * first displayed day.
	 */
	private void previousYear(){
		Date lowerBound = monthView.getLowerBound();
		if (lowerBound==null || lowerBound.before(getFirstDisplayedDay())){
			Calendar cal = getCalendar();
			cal.add(Calendar.YEAR, -1);
			monthView.setFirstDisplayedDay(cal.getTime());
		}
	}
}
