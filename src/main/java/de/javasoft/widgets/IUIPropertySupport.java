package de.javasoft.widgets;

/**
 * Implemented by components whose UI properties are set through
 * {@link de.javasoft.widgets.util.WidgetUtils#setUIProperty}, which fires the change event.
 */
public interface IUIPropertySupport {

	/**
	 * Makes the otherwise protected component method public, so WidgetUtils can fire the event
	 * from outside.
	 */
	void firePropertyChange(String propertyName, Object oldValue, Object newValue);
}
