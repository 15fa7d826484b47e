package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaState;

import java.awt.Graphics;
import java.awt.Graphics2D;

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
		Graphics2D g2 = (Graphics2D) g.create();
		// a turned face (w x h) is drawn into the button's h x w box
		if (angle == 90 || angle == -90) {
			g2.translate(angle == 90 ? x + h : x, angle == 90 ? y : y + w);
			g2.rotate(Math.toRadians(angle));
			g2.translate(-x, -y);
		}
		fillBackground(sc, g2, x, y, w, h);
		sc.getStyle().getPainter(sc).paintButtonBackground(sc, g2, x, y, w, h);
		// the button's border is empty, so the face includes the style's border
		sc.getStyle().getPainter(sc).paintButtonBorder(sc, g2, x, y, w, h);
		g2.dispose();
	}
}
