package de.javasoft.plaf.synthetica.styles;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthGraphicsUtils;
import javax.swing.plaf.synth.SynthPainter;
import javax.swing.plaf.synth.SynthStyle;

/**
 * A style that delegates to a wrapped Synth style; subclasses adjust single values. The typed
 * getters (<code>getInt</code>, <code>getIcon</code>...) go through {@link #get}, so overrides of
 * <code>get</code> apply to them too.
 */
public class StyleWrapper extends SynthStyle {

	protected SynthStyle synthStyle;

	public void setStyle(SynthStyle style) {
		synthStyle = style;
	}

	@Override
	protected Color getColorForState(SynthContext sc, ColorType type) {
		return synthStyle.getColor(sc, type);
	}

	@Override
	protected Font getFontForState(SynthContext sc) {
		return synthStyle.getFont(sc);
	}

	@Override
	public Color getColor(SynthContext sc, ColorType type) {
		return getColorForState(sc, type);
	}

	@Override
	public Font getFont(SynthContext sc) {
		return getFontForState(sc);
	}

	@Override
	public void installDefaults(SynthContext sc) {
		synthStyle.installDefaults(sc);
	}

	@Override
	public void uninstallDefaults(SynthContext sc) {
		synthStyle.uninstallDefaults(sc);
	}

	@Override
	public Object get(SynthContext sc, Object key) {
		return synthStyle.get(sc, key);
	}

	@Override
	public Insets getInsets(SynthContext sc, Insets insets) {
		return synthStyle.getInsets(sc, insets);
	}

	@Override
	public SynthPainter getPainter(SynthContext sc) {
		return synthStyle.getPainter(sc);
	}

	@Override
	public SynthGraphicsUtils getGraphicsUtils(SynthContext sc) {
		return synthStyle.getGraphicsUtils(sc);
	}

	@Override
	public boolean isOpaque(SynthContext sc) {
		return synthStyle.isOpaque(sc);
	}
}
