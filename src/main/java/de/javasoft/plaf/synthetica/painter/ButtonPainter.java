package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaState;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;

/**
 * Paints button backgrounds through the button style of the theme.
 */
public class ButtonPainter extends SyntheticaComponentPainter {

	public static final String UI_KEY = "Synthetica.ButtonPainter";

	public static ButtonPainter getInstance() {
		return getInstance(null);
	}

	public static ButtonPainter getInstance(SynthContext sc) {
		SyntheticaComponentPainter p = instances.get(getPainterClassName(sc, ButtonPainter.class, UI_KEY));
		if (p == null)
			p = getInstance(sc, ButtonPainter.class, UI_KEY);
		return (ButtonPainter) p;
	}

	/**
	 * @param segmentPosition the client property <code>JButton.segmentPosition</code> (may be null)
	 * @param angle 0, 90 or -90; width and height are then already swapped
	 */
	public void paintButtonBackground(JComponent c, SyntheticaState state, String segmentPosition, int angle, Graphics g, int x, int y, int w, int h) {
		SynthContext sc = createContext(c, Region.BUTTON, state.getState());
		if (sc == null)
			return;
		fillBackground(sc, g, x, y, w, h);
		sc.getStyle().getPainter(sc).paintButtonBackground(sc, g, x, y, w, h);
	}
}
