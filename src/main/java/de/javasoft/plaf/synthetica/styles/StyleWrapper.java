/*
 * Forwards every Synth style query to one wrapped style held in a field that setStyle fills, so a
 * subclass changes a single answer by overriding one method and leaving the rest to super. Colours
 * and fonts skip the base class's own lookup and come straight from the wrapped style. Painting is
 * not forwarded plainly: every wrapper reports one shared painter, which on each paint call
 * rebuilds the context around the wrapped style and calls that style's own painter. setStyle must
 * run before any other call, or the forwarding methods throw NullPointerException.
 */
package de.javasoft.plaf.synthetica.styles;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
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

	/**
	 * The delegate for every query, also read directly by Painter when unwrapping a context.
	 * MenuStyle's shared instance has it replaced on each getStyle call, so that instance answers
	 * for whichever style was set last.
	 */
	protected SynthStyle synthStyle;

	public void setStyle(SynthStyle style) {
		synthStyle = style;
	}

	/**
	 * Asks the wrapped style's public getColor, because a subclass in another package cannot call
	 * the protected getColorForState on a different SynthStyle object.
	 */
	@Override
	protected Color getColorForState(SynthContext sc, ColorType type) {
		return synthStyle.getColor(sc, type);
	}

	/**
	 * Same route as colours: the wrapped style's full getFont.
	 */
	@Override
	protected Font getFontForState(SynthContext sc) {
		return synthStyle.getFont(sc);
	}

	/**
	 * Overridden so the base class does not run its own handling of the component's colours on top
	 * of the answer the wrapped style's getColor already gave.
	 */
	@Override
	public Color getColor(SynthContext sc, ColorType type) {
		return getColorForState(sc, type);
	}

	/**
	 * Likewise bypasses the base getFont and returns the wrapped style's result unchanged.
	 */
	@Override
	public Font getFont(SynthContext sc) {
		return getFontForState(sc);
	}

	/**
	 * The wrapped style installs its defaults on the component; the wrapper adds none of its own.
	 */
	@Override
	public void installDefaults(SynthContext sc) {
		synthStyle.installDefaults(sc);
	}

	@Override
	public void uninstallDefaults(SynthContext sc) {
		synthStyle.uninstallDefaults(sc);
	}

	/**
	 * MenuStyle overrides this one method to return null for the top-level arrow icon and lets
	 * every other key reach the wrapped style.
	 */
	@Override
	public Object get(SynthContext sc, Object key) {
		return synthStyle.get(sc, key);
	}

	/**
	 * The caller's Insets object goes to the wrapped style, which may fill it or return another
	 * one, so callers must use the returned value.
	 */
	@Override
	public Insets getInsets(SynthContext sc, Insets insets) {
		return synthStyle.getInsets(sc, insets);
	}

	/**
	 * Every wrapper, of any subclass, reports the same PAINTER; which real painter runs is decided
	 * per paint call from the context, not from this wrapper.
	 */
	@Override
	public SynthPainter getPainter(SynthContext sc) {
		return PAINTER;
	}

	@Override
	public SynthGraphicsUtils getGraphicsUtils(SynthContext sc) {
		return synthStyle.getGraphicsUtils(sc);
	}

	@Override
	public boolean isOpaque(SynthContext sc) {
		return synthStyle.isOpaque(sc);
	}

	/**
	 * One stateless instance shared by all wrappers; p compares against it by identity to detect a
	 * wrapped style that is itself a wrapper.
	 */
	private static final SynthPainter PAINTER = new Painter();

	/**
	 * Paints with the wrapped style's painter, handing it a context of the wrapped style (the
	 * painters of a parsed theme only work with their own style in the context). It covers the
	 * paint methods of the wrapped regions.
	 */
	private static class Painter extends SynthPainter {

		/**
		 * Builds a context with the same component, region and state but the wrapped style; a
		 * context whose style is not a wrapper comes back as is. Only one level is removed, so a
		 * wrapper around a wrapper still yields a wrapper style.
		 */
		private static SynthContext u(SynthContext c) {
			return c.getStyle() instanceof StyleWrapper ? new SynthContext(c.getComponent(), c.getRegion(), ((StyleWrapper) c.getStyle()).synthStyle, c.getComponentState()) : c;
		}

		/**
		 * If the unwrapped style is again a wrapper, its painter is PAINTER and calling it would
		 * re-enter this method without end, so a missing or self painter is replaced by an empty
		 * SynthPainter that paints nothing. Example: MenuStyle around a parsed Menu style gets the
		 * parsed painter; MenuStyle around another MenuStyle paints nothing.
		 */
		private static SynthPainter p(SynthContext c) {
			SynthContext uc = u(c);
			SynthPainter p = uc.getStyle().getPainter(uc);
			return p == null || p == PAINTER ? new SynthPainter() {} : p;
		}

		/**
		 * Each method resolves painter and context anew and passes position, size and, in the
		 * seven-argument forms, the orientation through unchanged. Paint methods not listed
		 * inherit SynthPainter's empty bodies, so a newly wrapped region needs its methods added
		 * here.
		 */
		public void paintMenuBackground(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintMenuBackground(u(c), g, x, y, w, h); }
		public void paintMenuBorder(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintMenuBorder(u(c), g, x, y, w, h); }
		public void paintOptionPaneBackground(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintOptionPaneBackground(u(c), g, x, y, w, h); }
		public void paintOptionPaneBorder(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintOptionPaneBorder(u(c), g, x, y, w, h); }
		public void paintPasswordFieldBackground(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintPasswordFieldBackground(u(c), g, x, y, w, h); }
		public void paintPasswordFieldBorder(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintPasswordFieldBorder(u(c), g, x, y, w, h); }
		public void paintPopupMenuBackground(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintPopupMenuBackground(u(c), g, x, y, w, h); }
		public void paintPopupMenuBorder(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintPopupMenuBorder(u(c), g, x, y, w, h); }
		public void paintProgressBarBackground(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintProgressBarBackground(u(c), g, x, y, w, h); }
		/**
		 * Both overloads forward to the same-arity method of the wrapped painter, so whichever one
		 * that painter implements decides what is drawn.
		 */
		public void paintProgressBarBackground(SynthContext c, Graphics g, int x, int y, int w, int h, int o) { p(c).paintProgressBarBackground(u(c), g, x, y, w, h, o); }
		public void paintProgressBarBorder(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintProgressBarBorder(u(c), g, x, y, w, h); }
		public void paintProgressBarBorder(SynthContext c, Graphics g, int x, int y, int w, int h, int o) { p(c).paintProgressBarBorder(u(c), g, x, y, w, h, o); }
		public void paintProgressBarForeground(SynthContext c, Graphics g, int x, int y, int w, int h, int o) { p(c).paintProgressBarForeground(u(c), g, x, y, w, h, o); }
		public void paintRadioButtonBackground(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintRadioButtonBackground(u(c), g, x, y, w, h); }
		public void paintRadioButtonBorder(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintRadioButtonBorder(u(c), g, x, y, w, h); }
		public void paintRootPaneBackground(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintRootPaneBackground(u(c), g, x, y, w, h); }
		public void paintRootPaneBorder(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintRootPaneBorder(u(c), g, x, y, w, h); }
		public void paintScrollBarBackground(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintScrollBarBackground(u(c), g, x, y, w, h); }
		public void paintScrollBarBackground(SynthContext c, Graphics g, int x, int y, int w, int h, int o) { p(c).paintScrollBarBackground(u(c), g, x, y, w, h, o); }
		public void paintScrollBarBorder(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintScrollBarBorder(u(c), g, x, y, w, h); }
		public void paintScrollBarBorder(SynthContext c, Graphics g, int x, int y, int w, int h, int o) { p(c).paintScrollBarBorder(u(c), g, x, y, w, h, o); }
		public void paintSeparatorBackground(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintSeparatorBackground(u(c), g, x, y, w, h); }
		public void paintSeparatorBackground(SynthContext c, Graphics g, int x, int y, int w, int h, int o) { p(c).paintSeparatorBackground(u(c), g, x, y, w, h, o); }
		public void paintSeparatorBorder(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintSeparatorBorder(u(c), g, x, y, w, h); }
		public void paintSeparatorBorder(SynthContext c, Graphics g, int x, int y, int w, int h, int o) { p(c).paintSeparatorBorder(u(c), g, x, y, w, h, o); }
		public void paintSeparatorForeground(SynthContext c, Graphics g, int x, int y, int w, int h, int o) { p(c).paintSeparatorForeground(u(c), g, x, y, w, h, o); }
		public void paintSliderBackground(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintSliderBackground(u(c), g, x, y, w, h); }
		public void paintSliderBackground(SynthContext c, Graphics g, int x, int y, int w, int h, int o) { p(c).paintSliderBackground(u(c), g, x, y, w, h, o); }
		public void paintSliderBorder(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintSliderBorder(u(c), g, x, y, w, h); }
		public void paintSliderBorder(SynthContext c, Graphics g, int x, int y, int w, int h, int o) { p(c).paintSliderBorder(u(c), g, x, y, w, h, o); }
		public void paintSliderThumbBackground(SynthContext c, Graphics g, int x, int y, int w, int h, int o) { p(c).paintSliderThumbBackground(u(c), g, x, y, w, h, o); }
		public void paintSliderThumbBorder(SynthContext c, Graphics g, int x, int y, int w, int h, int o) { p(c).paintSliderThumbBorder(u(c), g, x, y, w, h, o); }
		public void paintSliderTrackBackground(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintSliderTrackBackground(u(c), g, x, y, w, h); }
		public void paintSliderTrackBackground(SynthContext c, Graphics g, int x, int y, int w, int h, int o) { p(c).paintSliderTrackBackground(u(c), g, x, y, w, h, o); }
		public void paintSliderTrackBorder(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintSliderTrackBorder(u(c), g, x, y, w, h); }
		public void paintSliderTrackBorder(SynthContext c, Graphics g, int x, int y, int w, int h, int o) { p(c).paintSliderTrackBorder(u(c), g, x, y, w, h, o); }
		public void paintSpinnerBackground(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintSpinnerBackground(u(c), g, x, y, w, h); }
		public void paintSpinnerBorder(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintSpinnerBorder(u(c), g, x, y, w, h); }
		public void paintSplitPaneBackground(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintSplitPaneBackground(u(c), g, x, y, w, h); }
		public void paintSplitPaneBorder(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintSplitPaneBorder(u(c), g, x, y, w, h); }
		public void paintSplitPaneDividerBackground(SynthContext c, Graphics g, int x, int y, int w, int h) { p(c).paintSplitPaneDividerBackground(u(c), g, x, y, w, h); }
		public void paintSplitPaneDividerBackground(SynthContext c, Graphics g, int x, int y, int w, int h, int o) { p(c).paintSplitPaneDividerBackground(u(c), g, x, y, w, h, o); }
		public void paintSplitPaneDividerForeground(SynthContext c, Graphics g, int x, int y, int w, int h, int o) { p(c).paintSplitPaneDividerForeground(u(c), g, x, y, w, h, o); }
		public void paintSplitPaneDragDivider(SynthContext c, Graphics g, int x, int y, int w, int h, int o) { p(c).paintSplitPaneDragDivider(u(c), g, x, y, w, h, o); }
	}
}
