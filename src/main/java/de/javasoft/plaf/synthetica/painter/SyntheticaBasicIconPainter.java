package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthIcon;

/**
 * An icon drawn with Java 2D by {@link #paint2D}, usable as Synth icon and as plain icon. The size
 * is given unscaled: the icon measures size times the scale factor, and {@link #paint2D} draws in
 * the unscaled coordinates of that size. Results are cached by {@link #getCacheHash} unless it
 * gives -1.
 */
public class SyntheticaBasicIconPainter implements SynthIcon, UIResource {

	/**
	 * Third argument true makes the map access-ordered, so removeEldestEntry keeps the 200 most
	 * recently used images. The map itself has no locking, so every get and put is synchronized on
	 * it.
	 */
	private static final Map<Integer, BufferedImage> cache = new LinkedHashMap<Integer, BufferedImage>(64, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<Integer, BufferedImage> e) {
			return size() > 200;
		}
	};
	private final int width, height;

	/**
	 * @param sc unused, may be null
	 * @param width unscaled width
	 * @param height unscaled height
	 */
	public SyntheticaBasicIconPainter(SynthContext sc, int width, int height) {
		this.width = width;
		this.height = height;
	}

	private static float factor() {
		return SyntheticaLookAndFeel.getInstance().getScaleFactor();
	}

	@Override
	public int getIconWidth() {
		// Example: width 16 at factor 1.25 gives 20.
		return Math.round(width * factor());
	}

	@Override
	public int getIconHeight() {
		return Math.round(height * factor());
	}

	@Override
	public int getIconWidth(SynthContext sc) {
		return getIconWidth();
	}

	@Override
	public int getIconHeight(SynthContext sc) {
		return getIconHeight();
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Plain icon painting passes no context, so getCacheHash is skipped and the icon is
		// painted directly every time.
		paintIcon((SynthContext) null, g, x, y, getIconWidth(), getIconHeight());
	}

	@Override
	public void paintIcon(SynthContext sc, Graphics g, int x, int y, int w, int h) {
		if (w <= 0 || h <= 0)
			return;
		// A computed hash that happens to be -1 also paints without the cache.
		int hash = sc == null ? -1 : getCacheHash(sc, w, h, 0, getClass().getName());
		Graphics2D g2 = (Graphics2D) g.create();
		if (hash == -1) {
			g2.translate(x, y);
			paintScaled(sc, g2, w, h);
		} else {
			// The device scale, at least 1, goes into the key and the image size. Example: w 20 at
			// scale 1.5 gives a 30 pixel image, and 150 is mixed into the key.
			double ds = Math.max(1, g2.getTransform().getScaleX());
			hash = 31 * hash + (int) (ds * 100);
			BufferedImage img;
			// Lookup and store take the lock separately, so concurrent misses may each paint the
			// image; the last put stays cached.
			synchronized (cache) {
				img = cache.get(hash);
			}
			if (img == null) {
				img = new BufferedImage((int) Math.ceil(w * ds), (int) Math.ceil(h * ds), BufferedImage.TYPE_INT_ARGB);
				Graphics2D ig = img.createGraphics();
				ig.scale(ds, ds);
				paintScaled(sc, ig, w, h);
				ig.dispose();
				synchronized (cache) {
					cache.put(hash, img);
				}
			}
			// Drawn back at w x h, so the larger image matches the device pixels.
			g2.drawImage(img, x, y, w, h, null);
		}
		g2.dispose();
	}

	private void paintScaled(SynthContext sc, Graphics2D g2, int w, int h) {
		float f = factor();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.scale(f, f);
		g2.setStroke(createStroke(sc));
		// After scaling by f, w / f and h / f are the unscaled size. Example: 20 at factor 1.25
		// gives 16.
		paint2D(sc, g2, 0, 0, w / f, h / f);
	}

	/**
	 * Draws the icon in unscaled coordinates.
	 */
	public void paint2D(SynthContext sc, Graphics2D g2, float x, float y, float w, float h) {
	}

	/** The stroke set before {@link #paint2D}. */
	protected BasicStroke createStroke(SynthContext sc) {
		return new BasicStroke(1f);
	}

	/**
	 * The key of the cached image for this icon in the context's state, or -1 to paint without
	 * cache.
	 */
	public int getCacheHash(SynthContext sc, int w, int h, int meta, String id) {
		// The identity of the installed look and feel is part of the key, so after a look and feel
		// change the old entries no longer match.
		return Arrays.hashCode(new Object[] { getClass().getName(), w, h, meta, id, sc == null ? 0 : sc.getComponentState(),
				System.identityHashCode(UIManager.getLookAndFeel()) });
	}
}
