package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.UIManager;
import javax.swing.plaf.synth.SynthContext;

/**
 * Paints the frame of a titled border: a one pixel line in <code>Synthetica.titledBorder.color</code>
 * (else <code>TitledBorder.titleColor</code>). <code>Synthetica.TitledBorderPainter</code> in
 * UIDefaults may name a subclass to use instead.
 */
public class TitledBorderPainter extends SyntheticaComponentPainter {

	public static final String UI_KEY = "Synthetica.TitledBorderPainter";

	public TitledBorderPainter() {
	}

	public static TitledBorderPainter getInstance() {
		return getInstance(null);
	}

	public static TitledBorderPainter getInstance(SynthContext sc) {
		SyntheticaComponentPainter p = instances.get(getPainterClassName(sc, TitledBorderPainter.class, UI_KEY));
		if (p == null)
			p = getInstance(sc, TitledBorderPainter.class, UI_KEY);
		return (TitledBorderPainter) p;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
		// Falls back to TitledBorder.titleColor, then to gray when neither is set.
		Color color = SyntheticaLookAndFeel.getColor("Synthetica.titledBorder.color", c, UIManager.getColor("TitledBorder.titleColor"));
		g.setColor(color == null ? Color.GRAY : color);
		// drawRect covers one pixel more than its size, so w - 1 and h - 1 keep the right and
		// bottom lines inside the area.
		g.drawRect(x, y, w - 1, h - 1);
	}
}
