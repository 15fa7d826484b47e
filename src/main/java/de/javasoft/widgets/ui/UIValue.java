package de.javasoft.widgets.ui;

import java.io.Serializable;

/**
 * Holds a component property together with a flag telling whether it came from the look and
 * feel. A value that was never set counts as a UI resource, so the UI may install its default.
 */
public class UIValue<T> implements Serializable {

	private static final long serialVersionUID = 2950318706244531713L;

	private T value;
	/**
	 * Starts true, so an unset value counts as a UI resource and the look and feel may replace it.
	 */
	private boolean uiResource = true;

	public T get() {
		return value;
	}

	/**
	 * Leaves the UI-resource flag unchanged; callers mark a user value with setUIResource(false).
	 */
	public void set(T value) {
		this.value = value;
	}

	public boolean isUIResource() {
		return uiResource;
	}

	public void setUIResource(boolean uiResource) {
		this.uiResource = uiResource;
	}
}
