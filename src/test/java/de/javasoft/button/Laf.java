package de.javasoft.button;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.javasoft.plaf.synthetica.EventThread;
import de.javasoft.synthetica.blackeye.SyntheticaBlackEyeLookAndFeel;
import de.javasoft.widgets.IRotatableComponent;
import de.javasoft.widgets.IRotatableComponent.Rotation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/** Test support for the button, label and switch tests: look and feel, painting. */
public final class Laf {
	/** Installs "metal" or "blackeye" and runs the body on the event thread. */
	public static void run(String laf, EventThread.Task body) throws Exception {
		// The look and feel is set on the event thread before the body runs, so components built
		// in the body get its UI.
		EventThread.run(() -> {
			UIManager.setLookAndFeel("metal".equals(laf) ? new MetalLookAndFeel() : new SyntheticaBlackEyeLookAndFeel());
			body.run();
		});
	}

	/** An icon that paints nothing and keeps the device bounds it was last painted at. */
	public static class SpyIcon implements Icon {
		public Rectangle painted;

		public void paintIcon(Component c, Graphics g, int x, int y) {
			// Maps the icon's 16x10 rectangle through the current transform, so a turned component
			// gives a 10x16 rectangle.
			painted = ((Graphics2D) g).getTransform().createTransformedShape(new Rectangle(x, y, 16, 10)).getBounds();
		}

		public int getIconWidth() {
			return 16;
		}

		public int getIconHeight() {
			return 10;
		}
	}

	/**
	 * Turns c (holding icon before its text) by r: the preferred size is turned, the icon is
	 * painted turned ahead of the text (on top for RIGHT, at the bottom for LEFT) and the text runs
	 * along the height.
	 */
	public static void assertTurned(JComponent c, SpyIcon icon, Rotation r) {
		// Taken before rotation so the turned size can be checked against it with width and height
		// swapped.
		Dimension plain = c.getPreferredSize();
		((IRotatableComponent) c).setRotation(r);
		Dimension turned = c.getPreferredSize();
		assertEquals(new Dimension(plain.height, plain.width), turned, r.name());
		c.setSize(turned);
		// SpyIcon paints nothing, so the ink found here is the text alone.
		Rectangle text = ink(paint(c), new Rectangle(turned), null), i = icon.painted;
		assertEquals(new Dimension(10, 16), i.getSize(), r.name());
		assertTrue(new Rectangle(turned).contains(i) && new Rectangle(turned).contains(text), r.name());
		assertTrue(r == Rotation.RIGHT ? i.getMaxY() <= text.y : text.getMaxY() <= i.y, r + " " + i + " " + text);
		// Turned text is tall and narrow: its height must be more than three times its width.
		assertTrue(text.height > 3 * text.width, r + " " + text);
	}

	/** Paints the component at its size into a transparent image. */
	public static BufferedImage paint(Component c) {
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		c.paint(g);
		g.dispose();
		return img;
	}

	/** Whether two paintings of the same size have the same pixels. */
	public static boolean samePixels(BufferedImage a, BufferedImage b) {
		// The size comes from a only, so b must be at least that large or getRGB throws.
		int w = a.getWidth(), h = a.getHeight();
		return Arrays.equals(a.getRGB(0, 0, w, h, null, 0, w), b.getRGB(0, 0, w, h, null, 0, w));
	}

	/** The bounds of the pixels inside r that are not transparent (rgb null) or have the colour rgb. */
	public static Rectangle ink(BufferedImage img, Rectangle r, Integer rgb) {
		// Stays null when no pixel inside r matches.
		Rectangle ink = null;
		for (int y = r.y; y < r.y + r.height; y++)
			for (int x = r.x; x < r.x + r.width; x++) {
				int p = img.getRGB(x, y);
				// Without rgb, any pixel with non-zero alpha counts. With rgb, only fully opaque
				// pixels of that colour count.
				if (rgb == null ? p >>> 24 != 0 : (p & 0xFFFFFF) == rgb && p >>> 24 == 255)
					ink = ink == null ? new Rectangle(x, y, 1, 1) : ink.union(new Rectangle(x, y, 1, 1));
			}
		return ink;
	}
}
