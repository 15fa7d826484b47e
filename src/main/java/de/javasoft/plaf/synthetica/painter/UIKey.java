package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.SyntheticaState.State;

import javax.swing.JComponent;

/**
 * A UIDefaults key for a component state: <code>prefix + name</code> followed by the state
 * segments <code>.disabled</code> or <code>.locked</code>, <code>.selected</code>, then (when
 * enabled) <code>.pressed</code> or <code>.hover</code>, and <code>.focused</code>.
 */
public class UIKey {

	/**
	 * Last segments that findProperty may drop; any other last segment ends the search.
	 */
	private static final java.util.List<String> STATES = java.util.Arrays.asList("disabled", "locked", "selected", "pressed", "hover", "focused");
	private final String key;

	public UIKey(String name, SyntheticaState state, String prefix) {
		StringBuilder sb = new StringBuilder(prefix).append(name);
		// Locked takes precedence over disabled. Pressed and hover are left out in both cases.
		boolean enabled = !state.isSet(State.LOCKED) && !state.isSet(State.DISABLED);
		if (!enabled)
			sb.append(state.isSet(State.LOCKED) ? ".locked" : ".disabled");
		if (state.isSet(State.SELECTED))
			sb.append(".selected");
		// Pressed takes precedence over hover.
		if (enabled && state.isSet(State.PRESSED))
			sb.append(".pressed");
		else if (enabled && state.isSet(State.HOVER))
			sb.append(".hover");
		if (state.isSet(State.FOCUSED))
			sb.append(".focused");
		// Example: prefix "Synthetica.", name "button", selected, hover and focused give
		// "Synthetica.button.selected.hover.focused".
		key = sb.toString();
	}

	public String get() {
		return key;
	}

	public String get(String subKey) {
		return key + "." + subKey;
	}

	/**
	 * The value of <code>key.subKey</code> for the component, dropping the state segments at the
	 * end of <code>key</code> one by one (down to <code>minSegments</code>) until one is defined; null if
	 * none is.
	 */
	public static Object findProperty(JComponent c, String key, String subKey, int minSegments) {
		String k = key;
		while (true) {
			Object val = SyntheticaLookAndFeel.get(k + "." + subKey, c);
			int dot = k.lastIndexOf('.');
			// Example: key "Synthetica.button.selected.hover" with minSegments 2 tries .hover,
			// then .selected, then "Synthetica.button". It stops there because "button" is not a
			// state. With minSegments 3 it stops after the .selected lookup.
			if (val != null || dot < 0 || !STATES.contains(k.substring(dot + 1)) || k.split("\\.").length <= minSegments)
				return val;
			k = k.substring(0, dot);
		}
	}

	/** The image path found as by {@link #findProperty}. */
	public static String resolveImagePath(JComponent c, String key, String subKey, int minSegments) {
		Object val = findProperty(c, key, subKey, minSegments);
		// A value that is not a String also gives null.
		return val instanceof String ? (String) val : null;
	}
}
