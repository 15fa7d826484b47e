/*
 * Wraps a Synth style for separators and scales a positive Integer Separator.thickness through the
 * look and feel's scaleInteger. Components with no style name share one wrapper; named ones get a
 * fresh wrapper each call.
 */
package de.javasoft.plaf.synthetica.styles;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.JComponent;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthStyle;

public class SeparatorStyle extends StyleWrapper {

	/**
	 * Reused for every component without a style name, so each such call re-points it at the style
	 * passed in.
	 */
	private static SeparatorStyle	instance	= new SeparatorStyle();

	private SeparatorStyle() {
	}

	public static SynthStyle getStyle(SynthStyle style, JComponent c, Region region) {
		if (SyntheticaLookAndFeel.getStyleName(c)==null) {
			instance.setStyle(style);
			return instance;
		}	
		StyleWrapper sw = new SeparatorStyle();
		sw.setStyle(style);
		return sw;
	}
	
	@Override
	public Object get(SynthContext sc, Object key) {
		Object val = super.get(sc, key);
		if ("Separator.thickness".equals(key)) {
			if (val instanceof Integer) {
				// A thickness of 0 or below, or a non-Integer value, is returned unscaled.
				if (((Integer)val).intValue() > 0) {
					val = SyntheticaLookAndFeel.getInstance().scaleInteger((Integer) val);
				}
			}
		}
		return val;
	}
	
}
