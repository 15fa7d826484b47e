package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;
import javax.swing.plaf.synth.SynthStyleFactory;

/**
 * Base of the painters. One instance per painter class is kept in {@link #instances}; the class
 * of a painter can be replaced by naming another one under its UIDefaults key (e.g.
 * <code>Synthetica.TabbedPanePainter</code>). The cache is cleared when the look and feel changes.
 */
public abstract class SyntheticaComponentPainter {

	/**
	 * Keyed by class name rather than UIDefaults key, so keys naming the same class share one
	 * instance.
	 */
	protected static Map<String, SyntheticaComponentPainter> instances = new ConcurrentHashMap<String, SyntheticaComponentPainter>();

	/** Empties the painter cache. */
	public static void clearCache() {
		instances.clear();
	}

	/**
	 * The painter class name set under <code>key</code> in UIDefaults (style-aware through the
	 * context's component), else the name of <code>def</code>.
	 */
	public static String getPainterClassName(SynthContext sc, Class<?> def, String key) {
		String name = SyntheticaLookAndFeel.getString(key, sc == null ? null : sc.getComponent());
		return name == null ? def.getName() : name;
	}

	/** Creates the painter named by {@link #getPainterClassName} and caches it. */
	public static SyntheticaComponentPainter getInstance(SynthContext sc, Class<?> def, String key) {
		String name = getPainterClassName(sc, def, key);
		// Without a lock, concurrent first calls may each create an instance; the last one put
		// stays cached.
		SyntheticaComponentPainter p = instances.get(name);
		if (p != null)
			return p;
		try {
			// A class loader set under "ClassLoader" in UIManager is tried first, else the loader
			// of def.
			ClassLoader cl = (ClassLoader) UIManager.get("ClassLoader");
			Class<?> cls = Class.forName(name, true, cl != null ? cl : def.getClassLoader());
			// The class needs an accessible no-argument constructor.
			p = (SyntheticaComponentPainter) cls.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | ClassCastException e) {
			// Every failure, including a class that is not a painter, is turned into an
			// IllegalArgumentException naming the class and the key.
			throw new IllegalArgumentException("Painter '" + name + "' set for " + key + " cannot be created", e);
		}
		instances.put(name, p);
		return p;
	}

	/** The image path set under <code>key</code> for the component, or null when the theme has none. */
	public String resolveImagePath(String key, JComponent c) {
		return SyntheticaLookAndFeel.getString(key, c);
	}

	/** The unscaled slice insets set under <code>key</code>, empty insets when missing. */
	public Insets getImageInsets(String key, JComponent c) {
		return getImageInsets(key, c, new Insets(0, 0, 0, 0));
	}

	public Insets getImageInsets(String key, JComponent c, Insets def) {
		return SyntheticaLookAndFeel.getInsets(key, c, def);
	}

	/**
	 * A copy of <code>g</code> translated to x, y with antialiasing and a stroke of the scaled line
	 * width; the origin is moved by half the stroke so that a shape from 0, 0 with the lengths of
	 * {@link #calcRelativeLength} has its outline inside the area.
	 *
	 * @param forStroke whether the graphics is used to draw outlines rather than fills
	 */
	public Graphics2D prepareGraphics2D(SynthContext sc, Graphics g, int x, int y, boolean forStroke) {
		Graphics2D g2 = (Graphics2D) g.create();
		// The line width is at least one pixel even when the factor is below 1.
		float sw = Math.max(1f, SyntheticaLookAndFeel.getInstance().getScaleFactor());
		// Example: factor 2 gives a stroke of 2 and an origin at x + 1, y + 1. A 20 pixel area
		// gives a length of 18, and the outline then spans x to x + 20.
		g2.translate(x + sw / 2, y + sw / 2);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// STROKE_PURE keeps outlines at their exact geometry. NORMALIZE lets fills be adjusted to
		// the pixel grid.
		g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, forStroke ? RenderingHints.VALUE_STROKE_PURE : RenderingHints.VALUE_STROKE_NORMALIZE);
		g2.setStroke(new BasicStroke(sw));
		return g2;
	}

	public void restoreGraphics2D(Graphics2D g2) {
		g2.dispose();
	}

	private static float strokeWidth(Graphics2D g2) {
		return g2.getStroke() instanceof BasicStroke ? ((BasicStroke) g2.getStroke()).getLineWidth() : 1f;
	}

	/** The length of a shape spanning <code>len</code> pixels (plus offset) in prepared space. */
	public float calcRelativeLength(Graphics2D g2, int len, int offset) {
		// Example: len 20, offset 0 and stroke 2 give 18.
		return len + offset - strokeWidth(g2);
	}

	/** The prepared-space coordinate of pixel position <code>pos</code> (plus offset). */
	public float calcRelativeGradientPos(Graphics2D g2, int pos, int offset) {
		// Example: pos 10 with stroke 2 gives 9, which is pixel 10 once the half-stroke origin
		// shift is added back.
		return pos + offset - strokeWidth(g2) / 2;
	}

	public Paint createLinearGradientPaint(float x1, float y1, float x2, float y2, float[] fractions, Color[] colors) {
		// LinearGradientPaint rejects equal start and end points, so the last colour is used as a
		// plain paint instead.
		if (x1 == x2 && y1 == y2)
			return colors[colors.length - 1];
		return new LinearGradientPaint(x1, y1, x2, y2, fractions, colors);
	}

	/** The area of the shape inside its outline drawn with the current stroke. */
	public Shape subtractStroke(Graphics2D g2, Shape s) {
		Area area = new Area(s);
		// Removing the stroked outline leaves the interior, so a fill does not cover the border.
		area.subtract(new Area(g2.getStroke().createStrokedShape(s)));
		return area;
	}

	public float scaleArc(float arc) {
		return arc * SyntheticaLookAndFeel.getInstance().getScaleFactor();
	}

	/** The colour with the given alpha (0..1); null keeps the colour's alpha. */
	public Color createAlphaColor(Color c, Float alpha) {
		if (alpha == null)
			return c;
		// alpha is clamped to 0..1 and then scaled to 0..255. Example: 0.5 gives 128.
		return new Color(c.getRed(), c.getGreen(), c.getBlue(), Math.round(Math.max(0f, Math.min(1f, alpha.floatValue())) * 255));
	}

	/**
	 * A context of the component's Synth style for the region in the given state (ENABLED added
	 * unless disabled), or null while no Synth look and feel is installed.
	 */
	static SynthContext createContext(JComponent c, Region r, int state) {
		SynthStyleFactory f = SynthLookAndFeel.getStyleFactory();
		if (f == null || c == null || !(UIManager.getLookAndFeel() instanceof SynthLookAndFeel))
			return null;
		// Only the low 16 state bits are passed on.
		state &= 0xFFFF;
		// A state without DISABLED gets ENABLED, so 0 means enabled.
		if ((state & SynthConstants.DISABLED) == 0)
			state |= SynthConstants.ENABLED;
		SynthStyle style = f.getStyle(c, r);
		return style == null ? null : new SynthContext(c, r, style, state);
	}

	/** Fills the area with the style's background colour for the state if the style is opaque. */
	static void fillBackground(SynthContext sc, Graphics g, int x, int y, int w, int h) {
		if (sc.getStyle().isOpaque(sc)) {
			g.setColor(sc.getStyle().getColor(sc, ColorType.BACKGROUND));
			g.fillRect(x, y, w, h);
		}
	}
}
