package de.javasoft.combobox.ui;

import de.javasoft.syntheticaaddons.ui.MonthViewUI;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import org.jdesktop.swingx.decorator.Highlighter;
import org.jdesktop.swingx.plaf.basic.CalendarHeaderHandler;
import org.jdesktop.swingx.plaf.basic.CalendarRenderingHandler;
import org.jdesktop.swingx.plaf.basic.PublicCalendarRenderingHandler;

/**
 * Synthetica UI for a {@link ComboBoxMonthView}. Installs a listener that passes
 * calendar highlighters on to the rendering handler.
 */
public class SyntheticaComboBoxMonthViewUI extends MonthViewUI {

	/**
	 * Property listener for property change events. 
	 */
	private PropertyChangeListener propertyChangeListener;
	
	/**
	 * Creates a new instance of this class.
	 * 
	 * @param c the component
	 * @return the UI instance
	 */
	public static ComponentUI createUI(JComponent c) {
		// Each call returns a fresh delegate, so no UI state is shared between month views.
		return new SyntheticaComboBoxMonthViewUI();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void installListeners() {
		super.installListeners();
		propertyChangeListener = new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				String property = evt.getPropertyName();
				if("calendarHighlighters".equals(property)) {
					// Only this property is forwarded. The cast requires a Highlighter array, and
					// the rendering handler must be the public type made by
					// createRenderingHandler.
					getRenderingHandler().setHighlighters((Highlighter[]) evt.getNewValue());
				}
			}
		};
		// The listener is kept in a field so uninstallListeners can remove this same instance.
		monthView.addPropertyChangeListener(propertyChangeListener);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void uninstallListeners() {
		// This is the reverse of install order: our listener comes off before the base listeners
		// are removed.
		monthView.removePropertyChangeListener(propertyChangeListener);
		super.uninstallListeners();
	}
	
	/**
	 * Overridden to set up a {@link PublicCalendarRenderingHandler}.
	 */
	@Override
	protected CalendarRenderingHandler createRenderingHandler() {
		// getRenderingHandler casts to this type, so it must stay the handler created here.
		return new PublicCalendarRenderingHandler();
	}

	@Override
	public PublicCalendarRenderingHandler getRenderingHandler() {
		// The cast holds only as long as createRenderingHandler returns a
		// PublicCalendarRenderingHandler.
		return (PublicCalendarRenderingHandler)super.getRenderingHandler();
	}
	
	@Override
	protected CalendarHeaderHandler createCalendarHeaderHandler() {
		// Replaces the default header handler with the one used for month views in the combo box.
		return new MonthViewCalendarHeaderHandler();
	}

}
