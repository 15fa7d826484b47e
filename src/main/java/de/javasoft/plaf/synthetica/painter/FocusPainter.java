package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Paints focus indicators. The theme may set an image under <code>focusKey + ".image"</code> (with
 * <code>.image.insets</code>), else a dotted one pixel frame (or the given shape) is drawn in
 * <code>focusKey + ".color"</code>, else <code>Synthetica.focus.color</code>.
 */
public class FocusPainter {

	/**
	 * @param state the {@link de.javasoft.plaf.synthetica.SyntheticaState} bits
	 * @param shape the outline to draw, null for the rectangle x, y, w, h
	 */
	public static void paintFocus(String focusKey, JComponent c, int state, Shape shape, Graphics g, int x, int y, int w, int h) {
		String imagePath = SyntheticaLookAndFeel.getString(focusKey + ".image", c);
		if (imagePath != null) {
			// The same insets serve as source and destination, so the image corners keep their
			// size (scaled) and the edges and centre are stretched.
			Insets insets = SyntheticaLookAndFeel.getInsets(focusKey + ".image.insets", c, new Insets(0, 0, 0, 0));
			new ImagePainter(c, g, x, y, w, h, imagePath, insets, insets, 0, 0).draw();
			return;
		}
		Color color = SyntheticaLookAndFeel.getColor(focusKey + ".color", c, UIManager.getColor("Synthetica.focus.color"));
		// Colour and dotted stroke are set on a copy so they do not stay on the caller's graphics;
		// the copy is disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setColor(color == null ? Color.GRAY : color);
		// A dash of one pixel on and one off gives the dotted line.
		g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[] { 1f, 1f }, 0f));
		if (shape != null)
			g2.draw(shape);
		else
			g2.drawRect(x, y, w - 1, h - 1);
		g2.dispose();
	}
}
