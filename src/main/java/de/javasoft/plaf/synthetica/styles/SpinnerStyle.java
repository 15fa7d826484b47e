/*
 * Wraps the Synth style for spinners. It mirrors the left and right insets for right-to-left
 * components and then scales them through the look and feel. It picks the shared or a fresh
 * wrapper in the same way as the other style wrappers.
 */
package de.javasoft.plaf.synthetica.styles;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthStyle;

public class SpinnerStyle extends StyleWrapper {

	private static SpinnerStyle instance = new SpinnerStyle();

	private SpinnerStyle() {
	}

	public static SynthStyle getStyle(SynthStyle style, JComponent c, Region region) {
		if (SyntheticaLookAndFeel.getStyleName(c)==null) {
			instance.setStyle(style);
			return instance;
		}
		StyleWrapper sw = new SpinnerStyle();
		sw.setStyle(style);
		return sw;
	}
	
	@Override
	public Insets getInsets(SynthContext sc, Insets insets) {
		// The swap below acts on the object the wrapped style returns. For a right-to-left
		// component, left 2 and right 5 become left 5 and right 2 before scaling.
		insets = synthStyle.getInsets(sc, insets);
		// mirror horizontal insets for right-to-left components
		if (!sc.getComponent().getComponentOrientation().isLeftToRight()) {
			int left = insets.left;
			insets.left = insets.right;
			insets.right = left;
		}
		return SyntheticaLookAndFeel.getInstance().scaleInsets(insets);
	}
	
}
