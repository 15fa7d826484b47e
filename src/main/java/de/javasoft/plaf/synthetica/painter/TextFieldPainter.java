/*
 * Paints a text field background. A TEXT_FIELD context is made for the component and state of the
 * given context. The style's background colour is filled when the component is opaque, then the
 * style's text field painter is called.
 */
package de.javasoft.plaf.synthetica.painter;

import java.awt.Graphics;

import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;

/**
 * Paints text field backgrounds: the component background (the style's for the state unless the
 * application set one), then the theme's text field painter.
 */
public class TextFieldPainter extends SyntheticaComponentPainter {

	public static final String UI_KEY = "Synthetica.TextFieldPainter";

	public static TextFieldPainter getInstance() {
		return getInstance(null);
	}

	public static TextFieldPainter getInstance(SynthContext sc) {
		SyntheticaComponentPainter p = instances.get(getPainterClassName(sc, TextFieldPainter.class, UI_KEY));
		if (p == null)
			p = getInstance(sc, TextFieldPainter.class, UI_KEY);
		return (TextFieldPainter) p;
	}

	public void paintTextFieldBackground(SynthContext sc, Graphics g, int x, int y, int w, int h) {
		// createContext keeps the low 16 state bits and adds ENABLED unless DISABLED is set.
		SynthContext ctx = createContext(sc.getComponent(), Region.TEXT_FIELD, sc.getComponentState());
		if (ctx == null)
			return;
		// The component's own opacity decides the fill here, not the style's isOpaque as in
		// fillBackground.
		if (sc.getComponent().isOpaque()) {
			g.setColor(ctx.getStyle().getColor(ctx, javax.swing.plaf.synth.ColorType.BACKGROUND));
			g.fillRect(x, y, w, h);
		}
		ctx.getStyle().getPainter(ctx).paintTextFieldBackground(ctx, g, x, y, w, h);
	}
}
