package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaState;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;

/**
 * Paints button backgrounds through the button style of the theme, or with the look and feel's
 * button colours and border where there is no Synth style.
 */
public class ButtonPainter extends SyntheticaComponentPainter {

	public static final String UI_KEY = "Synthetica.ButtonPainter";

	public static ButtonPainter getInstance() {
		return getInstance(null);
	}

	public static ButtonPainter getInstance(SynthContext sc) {
		// The cached painter for the configured class name is reused; one is created only on a
		// miss.
		SyntheticaComponentPainter p = instances.get(getPainterClassName(sc, ButtonPainter.class, UI_KEY));
		if (p == null)
			p = getInstance(sc, ButtonPainter.class, UI_KEY);
		return (ButtonPainter) p;
	}

	/**
	 * @param segmentPosition the client property <code>JButton.segmentPosition</code>: first, middle,
	 *        last or null
	 * @param angle 0, 90 or -90; width and height are then already swapped
	 */
	public void paintButtonBackground(JComponent c, SyntheticaState state, String segmentPosition, int angle, Graphics g, int x, int y, int w, int h) {
		// Without a Synth style the context is null, which selects the UIManager branch below.
		SynthContext sc = createContext(c, Region.BUTTON, state.getState());
		Graphics2D g2 = (Graphics2D) g.create();
		// a turned face (w x h) is drawn into the button's h x w box
		if (angle == 90 || angle == -90) {
			// E.g. for a 20 x 60 button at x = y = 0 (w = 60, h = 20), angle 90 maps the face
			// corners (0, 20) and (60, 0) to (0, 0) and (20, 60).
			g2.translate(angle == 90 ? x + h : x, angle == 90 ? y : y + w);
			g2.rotate(Math.toRadians(angle));
			g2.translate(-x, -y);
		}
		// a segment's face runs on by its border's insets toward its neighbours (left to right, or
		// top to bottom when turned: turned left, the face's right end is on top), so that the
		// clip cuts off its inner edges and a row of segments reads as one control
		Border border = sc == null ? UIManager.getBorder("Button.border") : null;
		// With no context, Button.border must be set in UIDefaults.
		Insets in = sc == null ? border.getBorderInsets(c) : sc.getStyle().getInsets(sc, null);
		boolean toNext = "first".equals(segmentPosition) || "middle".equals(segmentPosition);
		boolean toPrevious = "middle".equals(segmentPosition) || "last".equals(segmentPosition);
		// Turned -90 the face's right end is on top, so the previous and next neighbours swap
		// sides.
		int l = (angle == -90 ? toNext : toPrevious) ? in.left : 0, r = (angle == -90 ? toPrevious : toNext) ? in.right : 0;
		// Clipped to the original box before widening, so the extension toward neighbours is cut
		// off.
		g2.clipRect(x, y, w, h);
		x -= l;
		// E.g. a middle segment 40 wide with insets 3 and 3 is painted from x - 3, 46 wide.
		w += l + r;
		if (sc == null) {
			// no Synth style (e.g. Metal): the look and feel's button colours and border
			g2.setColor(UIManager.getColor(state.isSet(SyntheticaState.State.PRESSED) ? "Button.select" : "Button.background"));
			g2.fillRect(x, y, w, h);
			border.paintBorder(c, g2, x, y, w, h);
		} else {
			// The background is filled before the style painter draws over it.
			fillBackground(sc, g2, x, y, w, h);
			sc.getStyle().getPainter(sc).paintButtonBackground(sc, g2, x, y, w, h);
			// the button's border is empty, so the face includes the style's border
			sc.getStyle().getPainter(sc).paintButtonBorder(sc, g2, x, y, w, h);
		}
		g2.dispose();
	}
}
