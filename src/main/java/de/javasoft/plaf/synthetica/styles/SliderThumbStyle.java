/*
 * Wraps the Synth style for slider thumbs and changes no values. Components with no style name
 * share one wrapper that each call re-points at the given style; components with a style name get
 * their own.
 */
package de.javasoft.plaf.synthetica.styles;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import javax.swing.JComponent;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthStyle;

public class SliderThumbStyle extends StyleWrapper {

	private static SliderThumbStyle instance = new SliderThumbStyle();

	private SliderThumbStyle() {
	}

	public static SynthStyle getStyle(SynthStyle style, JComponent c, Region region) {
		if (SyntheticaLookAndFeel.getStyleName(c)==null) {
			instance.setStyle(style);
			return instance;
		}
		StyleWrapper sw = new SliderThumbStyle();
		sw.setStyle(style);
		return sw;
	}
	
}
