/*
 * Wraps the Synth style for split panes. Numeric values of the divider size and one-touch button
 * size and offset keys are scaled through the look and feel, and other keys pass through
 * unchanged.
 */
package de.javasoft.plaf.synthetica.styles;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.JComponent;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthStyle;

public class SplitPaneStyle extends StyleWrapper {

	private static SplitPaneStyle instance = new SplitPaneStyle();

	private SplitPaneStyle() {
	}

	public static SynthStyle getStyle(SynthStyle style, JComponent c, Region region) {
		if (SyntheticaLookAndFeel.getStyleName(c) == null) {
			instance.setStyle(style);
			return instance;
		}
		StyleWrapper sw = new SplitPaneStyle();
		sw.setStyle(style);
		return sw;
	}
	
	@Override
	public Object get(SynthContext sc, Object key) {
		Object val = super.get(sc, key);
		// Any Number qualifies, so intValue truncates a fractional value before scaling: 7.9
		// becomes 7.
		if (val instanceof Number) {
			if ("SplitPane.size".equals(key) ||
				"SplitPane.oneTouchButtonSize".equals(key) ||
				"SplitPane.oneTouchButtonOffset".equals(key)) {
				return SyntheticaLookAndFeel.getInstance().scaleInteger(((Number)val).intValue());
			}
		}
		return val;
	}

}
